/*
 * Sends the personalization verdict to ODCPrivacyConfiguration as user consent. When CCPA applies,
 * it also sends the inverse of that verdict as do-not-sell. When CCPA does not apply, the log
 * shows null for do-not-sell.
 */
package com.lorrafen.ads.fragmentation

import adslog.ADS_CONSENT
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.norlano.adn.ads.ODCPrivacyConfiguration
import consent4.ConsentDataSource
import java.util.logging.Level

@Keep
internal class VelsavioFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.VelsavioCustom,
    context
) {

    override val iabConsentConsumer: (ConsentDataSource) -> Unit = { consent ->
        val isPersonalized = isPersonalized(consent)
        val isDoNotSell =
            if (consent.isCcpaApplicable) !isPersonalized else null

        ODCPrivacyConfiguration.setUserConsent(isPersonalized)

        isDoNotSell?.let {
            // Reached only when CCPA applies; for example, a non-personalized user sends true.
            ODCPrivacyConfiguration.setDoNotSell(it)
        }

        val log = ADS_CONSENT
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "$adNetwork setPrivacy: setUserConsent($isPersonalized), isDoNotSell($isDoNotSell)"
            )
        }
    }
}
