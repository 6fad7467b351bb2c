/*
 * Sets RenlaRix test mode from the testing flag and, when an instance is created, restricts video
 * clickthrough to CTA_ONLY. Consent handling builds a privacy preferences object and installs it.
 * Do-not-track is set on it, to the negation of isPersonalized, only when CCPA applies.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences
import com.renlarix.sdk.video.ClickthroughBehaviour
import consent4.ConsentDataSource
import consentlog.ADS_CONSENT
import java.util.logging.Level

@Keep
class RenlaRixFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.RenlaRix,
    context = context
) {

    override val iabConsentConsumer: (ConsentDataSource) -> Unit =
        { consent ->
            handleIabConsent(consent = consent)
        }

    override val enableTesting: (Boolean) -> Unit =
        { enable -> RenlaRixSettings.setTestMode(enable) }

    /**
     * Runs on every instance creation, so each new fragment sets this SDK-wide value again.
     */
    init {
        RenlaRixSettings.setVideoClickthroughBehaviour(ClickthroughBehaviour.CTA_ONLY)
    }

    private fun handleIabConsent(consent: ConsentDataSource) {
        RenlaRixPrivacyPreferences.Builder().apply {
            if (consent.isCcpaApplicable) {
                setDoNotTrack(!isPersonalized(consent))
                val log = ADS_CONSENT
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "$adNetwork setDoNotTrack(${!isPersonalized(consent)})")
                }
            }

            // Runs whether or not CCPA applies. Without CCPA, the preferences built here have no
            // do-not-track value set by this code.
            RenlaRix.setPrivacyPreferences(build())
        }
    }
}
