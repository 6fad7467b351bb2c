/*
 * Takes the boolean consent form and sends that one boolean to both Vungle's GDPR and CCPA status
 * calls. setGDPRStatus receives an empty string as its second argument. The calls are then logged
 * to ADS_CONSENT.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.vungle.ads.VunglePrivacySettings
import consentlog.ADS_CONSENT
import java.util.logging.Level

@Keep
class VungleFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Vungle,
    context = context
) {

    override val boolConsentConsumer: (Boolean, Int) -> Unit =
        { gdprApplies, iabConsent ->
            handleBoolConsent(gdprApplies = gdprApplies, iabConsent = iabConsent)
        }

    private fun handleBoolConsent(gdprApplies: Boolean, iabConsent: Int) {
        VunglePrivacySettings.setGDPRStatus(
            gdprApplies,
            ""
        )
        VunglePrivacySettings.setCCPAStatus(gdprApplies)

        // The log shows only the boolean values, not the second argument passed to setGDPRStatus.
        val log = ADS_CONSENT
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                """
$adNetwork setGDPRStatus($gdprApplies)
    setCCPAStatus($gdprApplies)
                """.trimIndent()
            )
        }
    }

}
