/*
 * Turns a boolean personalization flag and an integer applicability code into ChartBoost privacy
 * standards registered with PrivacyConsentManager. The data-use object and the CCPA object are
 * both built first from the same flag. The applicability code then decides whether both, only the
 * data-use one or neither is registered. Each branch logs at FINE when the consent log is enabled.
 */
package com.lorrafen.ads.fragmentation

import adslog.ADS_CONSENT
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import consent.PrivacyConsentManager
import java.util.logging.Level
import privacy.CcpaConsent
import privacy.DataUseConsent

@Keep
internal class ChartBoostFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.ChartBoost,
    context
) {

    /**
     * Unlike the other consumers, this one gets a plain boolean instead of a consent source. True
     * maps to BEHAVIORAL and OPT_IN_SALE; false maps to NON_BEHAVIORAL and OPT_OUT_SALE.
     */
    override val boolConsentConsumer: (isPersonalized: Boolean, applicability: Int) -> Unit =
        { isPersonalized, applicability ->
            val behavioralConsent = DataUseConsent(
                if (isPersonalized) {
                    DataUseConsent.Type.BEHAVIORAL
                } else {
                    DataUseConsent.Type.NON_BEHAVIORAL
                }
            )

            val ccpaConsent = CcpaConsent(
                if (isPersonalized) {
                    CcpaConsent.Status.OPT_IN_SALE
                } else {
                    CcpaConsent.Status.OPT_OUT_SALE
                }
            )

            when (applicability) {
                // Code 2 registers both standards, so the do-not-sell value in the log is simply
                // the inverse of isPersonalized.
                2 -> {
                    PrivacyConsentManager.addPrivacyStandard(
                        context,
                        behavioralConsent
                    )
                    PrivacyConsentManager.addPrivacyStandard(
                        context,
                        ccpaConsent
                    )
                    val log = ADS_CONSENT
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.FINE,
                            "$adNetwork setPrivacy: setUserConsent($isPersonalized), isDoNotSell(${!isPersonalized})"
                        )
                    }
                }
                // Code 1 registers only the data-use standard, and the CCPA object built above is
                // not registered.
                1 -> {
                    PrivacyConsentManager.addPrivacyStandard(
                        context,
                        behavioralConsent
                    )
                    val log = ADS_CONSENT
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.FINE,
                            "$adNetwork setPrivacy: setUserConsent($isPersonalized)"
                        )
                    }
                }
                else -> {
                    // Any other code, for example 0, registers nothing and only logs the skip.
                    val log = ADS_CONSENT
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.FINE,
                            "$adNetwork setPrivacy: SKIP..."
                        )
                    }
                }
            }
        }
}
