/*
 * Starts the PAGSdk for this network. If the SDK already reports a successful init, the success
 * action runs at once. Otherwise a PAGConfig is built from the configured app id and an optional
 * PA consent value, and init is started with a callback that forwards the outcome to the given
 * lambdas.
 */
package ads.pangle.init

import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import ads.config2.AdNetworkConfig
import ads.logging.EasyAdsBaseLogger
import app.config2.AppDependencies
import auction.config.AdNetworkSettings
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.fragmentation.TikTokFragment
import java.util.logging.Level

internal class PangleInitializer(
    adNetwork: AdNetwork,
    settings: AdNetworkConfig,
    dependency: AppDependencies
) : AdNetworkWrapper<AdNetworkConfig>(adNetwork, settings, dependency) {

    override val isCustomNetwork: Boolean = true

    override fun initialize(
        successAction: () -> Unit,
        failureHandler: (Throwable) -> Unit
    ) {
        // Skips a second init, but still runs the success action so callers carry on.
        if (PAGSdk.isInitSuccess()) {
            successAction()
        } else {
            val pagConfig = PAGConfig.Builder()
                .appId(config.appId)
                .apply {
                    // A null or other value, such as 2, leaves the builder without PA consent.
                    val tcf = TikTokFragment.paConsent
                    // Only 0 and 1 are passed on as PA consent
                    if (tcf != null && (tcf == 1 || tcf == 0)) {
                        this.setPAConsent(tcf)
                    }
                    val logger = EasyAdsBaseLogger
                    // The value is logged even when it was not set.
                    if (logger.isEnabled) {
                        logger.javaLogger.log(Level.FINE, "$adNetwork INIT setPAConsent (if 0 or 1) ($tcf)")
                    }
                }
                .build()
            val initCallback = PangleInitCallback(successAction, failureHandler)
            // The result reaches callers only through initCallback. Initialize itself returns
            // nothing.
            PAGSdk.init(context, pagConfig, initCallback)
        }
    }

}
