/*
 * Makes the lanvitec rewarded campaign type available under the campaign package.
 */
package campaign

typealias RewardedCampaign = lanvitec.campaign.RewardedCampaign
