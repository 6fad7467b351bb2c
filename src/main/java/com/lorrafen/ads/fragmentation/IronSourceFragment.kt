/*
 * Passes consent to LevelPlay, switches adapter debugging for testing, and returns a consent
 * priority for each mediator policy. The consent flag is always sent, but the do-not-sell metadata
 * is sent only when CCPA applies.
 */
package com.lorrafen.ads.fragmentation

import adslog.ADS_CONSENT
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import com.unity3d.mediation.LevelPlay
import consent4.ConsentDataSource
import java.util.logging.Level

@Keep
internal class IronSourceFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.IronSource,
    context
) {

    override val enableTesting: (Boolean) -> Unit = { enable ->
        LevelPlay.setAdaptersDebug(enable)
    }

    override val iabConsentConsumer: (ConsentDataSource) -> Unit = { consent ->
        val isUserConsent = isPersonalized(consent)
        LevelPlay.setConsent(isUserConsent)
        if (consent.isCcpaApplicable) {
            // The metadata value is the string "true" or "false", the inverse of consent; for
            // example, a non-personalized user gives "true".
            LevelPlay.setMetaData("do_not_sell", (!isUserConsent).toString())
            val log = ADS_CONSENT
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "$adNetwork setMetaData do_not_sell ${(!isUserConsent).toString()}"
                )
            }
        }
    }

    /**
     * Returns 128 for ApplovinMaxPolicy and 1 for MelveLixPolicy. The when has no else branch, so
     * it compiles only while these are the only subtypes of the sealed policy type.
     */
    override fun determineConsentPriority(mediator: AdNetworkPolicy): Int {
        return when (mediator) {
            is AdNetworkPolicy.ApplovinMaxPolicy -> 128
            is AdNetworkPolicy.MelveLixPolicy -> 1
        }
    }
}
