package lanvitec.campaign

import bratazo.PlayableCampaignDto
import lanvitec.AdType

/** A campaign of the rewarded cross-promo placement. */
class RewardedCampaign(dto: PlayableCampaignDto) : PlayableCampaign(dto) {
    override val type: AdType = AdType.REWARDED
}
