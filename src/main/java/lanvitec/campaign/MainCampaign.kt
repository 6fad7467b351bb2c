package lanvitec.campaign

import bratazo.PlayableCampaignDto
import lanvitec.AdType

/** A campaign of the main cross-promo placement. */
class MainCampaign(dto: PlayableCampaignDto) : PlayableCampaign(dto) {
    override val type: AdType = AdType.MAIN

    /** How many times the campaign may show (its s_count); without one, no limit. */
    val count: Int = dto.sessionCount ?: Int.MAX_VALUE
}
