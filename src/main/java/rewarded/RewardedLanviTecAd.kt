package rewarded

import app.ads.config4.AdsConfig
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.AdType
import lanvitec.LanviTecAd
import lanvitec.LanviTecAdApi
import lanvitec.campaign.RewardedCampaign
import lanvitec.storage.LanviTecSettings

/** The rewarded cross-promo ad; only its type and listener differ from the base ad. */
class RewardedLanviTecAd internal constructor(
    campaign: RewardedCampaign,
    adsConfig: AdsConfig,
    settings: LanviTecSettings,
    controller: LanviTecControllerImpl
) : LanviTecAd<RewardedLanviTecListener>(campaign, adsConfig, settings, controller), LanviTecAdApi {

    override val type: AdType = AdType.REWARDED
}
