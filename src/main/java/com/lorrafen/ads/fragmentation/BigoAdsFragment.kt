/*
 * Passes consent to the Bigo SDK. The base class's personalization verdict is sent as the GDPR
 * consent flag. When CCPA applies, its inverse becomes a do-not-sell flag, which is sent back to
 * the SDK as CCPA consent. The class also sets needConsentInRoW to true.
 */
package com.lorrafen.ads.fragmentation

import adslog.ADS_CONSENT
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import consent4.ConsentDataSource
import java.util.logging.Level
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.ConsentOptions

@Keep
internal class BigoAdsFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.BigoAds,
    context
) {

    override val needConsentInRoW = true

    override val iabConsentConsumer: (ConsentDataSource) -> Unit = { consent ->
        val isUserConsent = isPersonalized(consent)
        val isDoNotSell = if (consent.isCcpaApplicable.not()) null else {
            // Null when CCPA does not apply, so the CCPA call is skipped and the log shows null. A
            // personalized user gives false here, which is sent as CCPA consent true.
            !isUserConsent
        }

        // GDPR
        BigoAdSdk.setUserConsent(context, ConsentOptions.GDPR, isUserConsent)

        // CCPA
        isDoNotSell?.let { isDoNotSell ->
            BigoAdSdk.setUserConsent(context, ConsentOptions.CCPA, !isDoNotSell)
        }
        val log = ADS_CONSENT
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "$adNetwork setPrivacy: setUserConsent($isUserConsent), isDoNotSell($isDoNotSell)"
            )
        }
    }
}
