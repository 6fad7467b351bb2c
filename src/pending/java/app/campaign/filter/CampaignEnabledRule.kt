/*
 * Lets other campaigns through and passes a StandardCampaign only when the cache holds a state for
 * its id marked complete; a missing state fails.
 */
package app.campaign.filter

import consent.lanvitec.CacheController
import lanvitec.campaign.Campaign
import lanvitec.campaign.StandardCampaign

class CampaignEnabledRule(
    private val store: CacheController
) : CampaignRule {

    override fun matches(campaign: Campaign): Boolean {
        return if (campaign is StandardCampaign) {
            store.campaignSource.states[campaign.id]?.complete == true
        } else {
            true
        }
    }
}
