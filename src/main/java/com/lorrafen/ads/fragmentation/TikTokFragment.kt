/*
 * Sends consent to TikTok's PAGConfig and records each value sent in companion fields that other
 * code can read. Whenever GDPR applies, GDPR consent is sent as 0. When CCPA applies, PA consent
 * is 1 if the user is personalized and 0 if not. The two checks are independent, so one consent
 * update can set both values, either one, or neither.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.lorrafen.ads.AdNetwork
import consent4.ConsentDataSource
import adsconsent.AdsConsentLogger as ADS_CONSENT
import java.util.logging.Level

@Keep
class TikTokFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.TikTok,
    context = context
) {

    override val iabConsentConsumer: (ConsentDataSource) -> Unit =
        { consent ->
            handleIabConsent(consent = consent)
        }

    private fun handleIabConsent(consent: ConsentDataSource) {
        if (consent.isGdprApplicable()) {
            PAGConfig.setGDPRConsent(0)
            // Set after the SDK call. It stays null until a consent arrives in which GDPR applies.
            gdprConsent = 0
            val log = ADS_CONSENT
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setGDPRConsent(0)")
            }
        }

        if (consent.isCcpaApplicable()) {
            // Example: personalized gives 1, and not personalized gives 0.
            val personal = if (consent.isPersonalized()) 1 else 0
            paConsent = personal
            PAGConfig.setPAConsent(personal)
            val log = ADS_CONSENT
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setPAConsent($personal)")
            }
        }
    }

    /**
     * Shared by all instances. The setters are private, so only handleIabConsent writes these
     * fields. A later consent in which GDPR or CCPA does not apply leaves the earlier value in
     * place.
     */
    companion object {

        // values: 1 / 0
        var gdprConsent: Int? = null
            private set
        var paConsent: Int? = null
            private set

    }

}
