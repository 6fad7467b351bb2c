/*
 * Maps consent to Facebook's data processing options and gives one switch for its debug and test
 * modes.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.facebook.ads.AdSettings
import com.lorrafen.ads.AdNetwork
import consent4.ConsentDataSource
import java.util.logging.Level
import networklog.FACEBOOK_LOG

@Keep
internal class FacebookFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.Facebook,
    context
) {

    override val iabConsentConsumer: (ConsentDataSource) -> Unit = { consent ->
        if (consent.isCcpaApplicable && !isPersonalized(consent)) {
            // Limited Data Use is requested only when CCPA applies and the user is not
            // personalized. The two zeros are passed as the country and state arguments.
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
            val log = FACEBOOK_LOG
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setDataProcessingOptions: 'LDU', 0, 0")
            }
        } else {
            // Every other case, including when CCPA does not apply, sets an empty array, replacing
            // any earlier LDU option.
            AdSettings.setDataProcessingOptions(arrayOf())
            val log = FACEBOOK_LOG
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setDataProcessingOptions: empty array")
            }
        }
    }

    /**
     * One flag drives both the debug-build setting and the test-mode setting.
     */
    override val enableTesting: (Boolean) -> Unit = { enable ->
        AdSettings.setDebugBuild(enable)
        AdSettings.setTestMode(enable)
    }
}
