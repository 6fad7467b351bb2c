/*
 * Writes consent into Unity Ads metadata and maps the testing flag to Unity's debug mode. The
 * handler takes the boolean consent form. It writes gdprApplies under both the gdpr.consent and
 * privacy.consent keys, commits them, and logs the values.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import java.util.logging.Level
import networklog.NETWORK_CONSENT

@Keep
class UnityFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Unity,
    context = context
) {

    override val boolConsentConsumer: (Boolean, Int) -> Unit =
        { gdprApplies, iabConsent ->
            handleBoolConsent(context = context, gdprApplies = gdprApplies, iabConsent = iabConsent)
        }

    override val enableTesting: (Boolean) -> Unit =
        { enable -> UnityAds.setDebugMode(enable) }

    private fun handleBoolConsent(context: Context, gdprApplies: Boolean, iabConsent: Int) {
        MetaData(context).apply {
            set("gdpr.consent", gdprApplies)
            set("privacy.consent", gdprApplies)
            // The two set calls only take effect together when commit() runs.
            commit()
        }

        val log = NETWORK_CONSENT
        if (log.isEnabled) {
            // The first content line has no indentation, so trimIndent removes none. The second
            // line keeps its four-space indent, and the blank first and last lines are dropped.
            log.logger.log(
                Level.FINE,
                """
$adNetwork metaData[gdpr.consent] = $gdprApplies
    metaData[privacy.consent] = $gdprApplies
                """.trimIndent()
            )
        }
    }

}
