package lanvitec.main

import app.ads.config4.AdsConfig
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.AdType
import lanvitec.LanviTecAd
import lanvitec.LanviTecAdApi
import lanvitec.campaign.InterstitialCampaign
import lanvitec.storage.LanviTecSettings
import tk.SessionTracker

class MainLanviTecAd(
    campaign: InterstitialCampaign,
    adsConfig: AdsConfig,
    private val storage: LanviTecSettings,
    controller: LanviTecControllerImpl,
    private val sessionTracker: SessionTracker
) : LanviTecAd<Any>(campaign, adsConfig, storage, controller), LanviTecAdApi {

    override val type: AdType = AdType.MAIN

    override fun markShown() {
        super.markShown()

        // Records the session this main ad was shown in, under the
        // "cross_promo_main_last_session_shown" key.
        val sessionNumber = sessionTracker.getSession().number
        val editor = storage.prefs.edit()
        editor.putInt("cross_promo_main_last_session_shown", sessionNumber)
        // apply() writes asynchronously, so the new value may not be on disk yet when this
        // returns.
        editor.apply()
    }

}
