package app.lanvitec

import app.ads.config4.AdsConfig
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.AdType
import lanvitec.LanviTecAd
import lanvitec.LanviTecAdApi
import lanvitec.campaign.BannerCampaign
import lanvitec.storage.LanviTecSettings

/**
 * Campaign, config, settings and controller handling are all inherited; this class only sets the
 * ad type to interstitial.
 */
class InterstitialLanviTec(
    campaign: BannerCampaign,
    configService: AdsConfig,
    settings: LanviTecSettings,
    controller: LanviTecControllerImpl
) : LanviTecAd<Any>(campaign, configService, settings, controller),
    LanviTecAdApi {

    override val type: AdType = AdType.INTERSTITIAL
}
