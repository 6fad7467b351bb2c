/*
 * Passes any campaign that is not a StandardCampaign. A StandardCampaign passes when the
 * configured limit is off or its impression count is below the limit value; for example, value 5
 * with 5 impressions fails.
 */
package app.campaign.filter

import lanvitec.campaign.Campaign
import lanvitec.campaign.StandardCampaign
import lanvitec.impression.ImpressionState

class ImpressionLimitRule(
    private val state: ImpressionState,
) : CampaignRule {

    override fun matches(campaign: Campaign): Boolean {
        return if (campaign is StandardCampaign) {
            val limit = state.config.limit
            !limit.isEnabled ||
                    state.counter.count(campaign.id) < limit.value.toInt()
        } else {
            true
        }
    }
}
