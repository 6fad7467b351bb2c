/*
 * Lets a campaign through unless it is a MainCampaign whose stored impression count has reached
 * its count; for example, count 3 with 3 recorded impressions fails.
 */
package app.campaign.filter

import lanvitec.campaign.Campaign
import lanvitec.campaign.MainCampaign
import lanvitec.storage.LanviTecSettings

internal class CountLimitRule(
    private val tracker: LanviTecSettings
) : CampaignRule {

    override fun matches(campaign: Campaign): Boolean {
        return if (campaign is MainCampaign) {
            tracker.getImpressionCount(campaign.id) < campaign.count
        } else {
            true
        }
    }
}
