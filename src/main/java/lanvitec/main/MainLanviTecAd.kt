/*
 * Main-slot ad that extends the base shown handling by recording which tracker session it was last
 * shown in.
 */
package lanvitec.main

import app.ads.config4.AdsConfig
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.AdType
import lanvitec.LanviTecAd
import lanvitec.LanviTecAdApi
import lanvitec.LanviTecAdListener
import lanvitec.campaign.MainCampaign
import lanvitec.storage.LanviTecSettings
import tk.SessionTracker

class MainLanviTecAd internal constructor(
    campaign: MainCampaign,
    adsConfig: AdsConfig,
    private val storage: LanviTecSettings,
    controller: LanviTecControllerImpl,
    private val sessionTracker: SessionTracker
) : LanviTecAd<LanviTecAdListener>(campaign, adsConfig, storage, controller), LanviTecAdApi {

    override val type: AdType = AdType.MAIN

    override fun markShown() {
        super.markShown()

        // The session id is stored after the base bookkeeping runs; apply writes it
        // asynchronously, so the caller is not blocked.
        val sessionNumber = sessionTracker.session.id
        val editor = storage.preferences.edit()
        editor.putInt("cross_promo_main_last_session_shown", sessionNumber)
        editor.apply()
    }

}
