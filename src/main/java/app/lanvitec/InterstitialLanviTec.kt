/*
 * Declares the interstitial variant of the shared ad base class. It passes all four dependencies
 * straight to the base and only fixes the ad type it reports.
 */
package app.lanvitec

import app.ads.config4.AdsConfig
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.AdType
import lanvitec.LanviTecAd
import lanvitec.LanviTecAdApi
import lanvitec.LanviTecAdListener
import lanvitec.campaign.InterstitialCampaign
import lanvitec.storage.LanviTecSettings

class InterstitialLanviTec internal constructor(
    campaign: InterstitialCampaign,
    configService: AdsConfig,
    settings: LanviTecSettings,
    controller: LanviTecControllerImpl
) : LanviTecAd<LanviTecAdListener>(campaign, configService, settings, controller),
    LanviTecAdApi {

    /**
     * Set once per instance and never changed.
     */
    override val type: AdType = AdType.INTERSTITIAL
}
