/*
 * Decides whether a single campaign passes one filtering condition.
 */
package app.campaign.filter

import lanvitec.campaign.Campaign

interface CampaignRule {

    fun matches(campaign: Campaign): Boolean
}
