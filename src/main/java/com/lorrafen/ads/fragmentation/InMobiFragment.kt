/*
 * Sets InMobi's log level for testing. When CCPA applies, it passes the inverse of the
 * personalization verdict as the do-not-sell flag. When CCPA does not apply, the consent consumer
 * does nothing.
 */
package com.lorrafen.ads.fragmentation

import adslog.ADS_CONSENT
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.inmobi.sdk.InMobiSdk
import consent4.ConsentDataSource
import java.util.logging.Level

@Keep
internal class InMobiFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.InMobi,
    context
) {

    /**
     * Testing turns on DEBUG logging; turning it off goes back to ERROR only.
     */
    override val enableTesting: (Boolean) -> Unit = { enable ->
        InMobiSdk.setLogLevel(if (enable) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.ERROR)
    }

    override val iabConsentConsumer: (ConsentDataSource) -> Unit = { consent ->
        if (consent.isCcpaApplicable) {
            // A non-personalized user gives do-not-sell true. The log message calls isPersonalized
            // again instead of reusing this value.
            InMobiPrivacyCompliance.setDoNotSell(!isPersonalized(consent))
            val log = ADS_CONSENT
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "$adNetwork setDoNotSell(${!isPersonalized(consent)})"
                )
            }
        }
    }
}
