/*
 * Sends consent to the Inneractive SDK, holding it back until the SDK is initialized. If
 * isInitialized() holds, the consumer applies consent at once. Otherwise it stores the source in a
 * pending field. A coroutine started on the main scope at construction waits for initCompletable,
 * sends the pending consent through the same consumer and then clears the field.
 */
package com.lorrafen.ads.fragmentation

import adslog.ADS_CONSENT
import android.content.Context
import androidx.annotation.Keep
import app.coroutine3.AppScopes
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import consent4.ConsentDataSource
import java.util.logging.Level
import kotlinx.coroutines.launch

@Keep
internal class InneractiveFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.Inneractive,
    context
) {

    override val enableTesting: (Boolean) -> Unit = { enable ->
        val level = if (enable) 2 else 6
        InneractiveAdManager.setLogLevel(level)
    }

    /**
     * Holds consent that came before initialization. It is declared above the init block, so it is
     * already null when that block launches its coroutine.
     */
    private var cyviZa: ConsentDataSource? = null

    init {
        // Applies consent received before initialization once the SDK is initialized
        AppScopes.mainScope.launch {
            // Suspends until the base class completes initCompletable, so the stored consent is
            // sent once, after initialization.
            initCompletable.await()
            cyviZa?.let(iabConsentConsumer)
            // Cleared so the stored consent is not applied a second time.
            cyviZa = null
        }
    }

    override val iabConsentConsumer: (ConsentDataSource) -> Unit = { cyviZa ->
        if (isInitialized()) {
            val isPersonal = isPersonalized(cyviZa)
            InneractiveAdManager.setGdprConsent(isPersonal)
            InneractiveAdManager.setGdprConsentString(cyviZa.tcfString)
            InneractiveAdManager.setUSPrivacyString(cyviZa.ccpaString)

            val log = ADS_CONSENT
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    """
                        $adNetwork setGdprConsent($isPersonal)
                              setGdprConsentString(tcfString)
                              setUSPrivacyString(ccpaString)
                    """.trimIndent()
                )
            }
        } else {
            // A later call before initialization overwrites an earlier one, so only the newest
            // consent is sent after initialization.
            this.cyviZa = cyviZa
        }
    }
}
