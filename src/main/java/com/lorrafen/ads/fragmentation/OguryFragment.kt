/*
 * Sends a CCPA opt-out value to the Ogury SDK and sets Ogury's log level from the testing flag.
 * When CCPA does not apply, nothing is sent or logged. Otherwise the "us_optout" value is the
 * negation of isPersonalized, so a personalized user yields false.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.ogury.core.OguryLog
import com.ogury.sdk.Ogury
import consent4.ConsentDataSource
import java.util.logging.Level
import networklog.NETWORK_CONSENT

@Keep
class OguryFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Ogury,
    context = context
) {

    override val iabConsentConsumer: (ConsentDataSource) -> Unit =
        { consent ->
            handleIabConsent(context = context, consent = consent)
        }

    /**
     * With testing on, Ogury logs at DEBUG. With testing off, it logs at ERROR.
     */
    override val enableTesting: (Boolean) -> Unit =
        { enable ->
            if (enable) {
                OguryLog.enable(OguryLog.Level.DEBUG)
            } else {
                OguryLog.enable(OguryLog.Level.ERROR)
            }
        }

    private fun handleIabConsent(context: Context, consent: ConsentDataSource) {
        if (consent.isCcpaApplicable) {
            Ogury.setPrivacyData(
                context,
                "us_optout",
                !isPersonalized(consent)
            )
            val log = NETWORK_CONSENT
            if (log.isEnabled) {
                // isPersonalized is called a second time here. The logged value matches the one
                // sent only if that call gives the same result for the same consent.
                log.logger.log(Level.FINE, "$adNetwork setPrivacyData us_optout = ${!isPersonalized(consent)}")
            }
        }
    }

}
