/*
 * Passes consent to the Moloco SDK's privacy settings and switches Moloco logging on or off with
 * the testing flag. When consent arrives, only the do-not-sell value is derived from it. The other
 * two privacy fields are sent as null. The three values are then written to the NETWORK_CONSENT
 * logger at FINE level.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import consent4.ConsentDataSource
import java.util.logging.Level
import networklog.NETWORK_CONSENT

@Keep
class MolocoFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Moloco,
    context = context
) {

    override val iabConsentConsumer: (ConsentDataSource) -> Unit =
        { consent -> handleIabConsent(consent = consent) }

    override val enableTesting: (Boolean) -> Unit =
        { enable -> MolocoLogger.setLogEnabled(enable) }

    private fun handleIabConsent(consent: ConsentDataSource) {
        val personalized = isPersonalized(consent)
        // Example: with CCPA applicable and isPersonalized true, isDoNotSell is false. Without
        // CCPA, null is passed rather than false.
        val isDoNotSell: Boolean? = if (consent.isCcpaApplicable) {
            !personalized
        } else {
            null
        }
        // Both fields are null on every call, so isDoNotSell is the only value that depends on the
        // consent data.
        val isUserConsent: Boolean? = null
        val isAgeRestrictedUser: Boolean? = null
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                isDoNotSell = isDoNotSell,
                isUserConsent = isUserConsent,
                isAgeRestrictedUser = isAgeRestrictedUser
            )
        )
        val log = NETWORK_CONSENT
        // The message string is built only when the logger is enabled.
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "$adNetwork setPrivacy isDoNotSell($isDoNotSell), isUserConsent($isUserConsent), isAgeRestrictedUser($isAgeRestrictedUser)"
            )
        }
    }

}
