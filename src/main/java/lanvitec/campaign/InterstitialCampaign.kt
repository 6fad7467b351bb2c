package lanvitec.campaign

import bratazo.PlayableCampaignDto
import lanvitec.AdType

/** A campaign of the interstitial cross-promo placement. */
class InterstitialCampaign(dto: PlayableCampaignDto) : PlayableCampaign(dto) {
    override val type: AdType = AdType.INTERSTITIAL
}
