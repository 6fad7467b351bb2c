package creators

import bratazo.CampaignDto
import lanvitec.campaign.Campaign

/**
 * Makes one campaign from its config entry; throws when the entry can't make one.
 */
fun interface CampaignCreator<T : Campaign> {
    fun create(preset: CampaignDto): T
}
