/*
 * Initializes the Inneractive SDK for an ad network wrapper with location use turned off, and
 * reports the outcome through the two callbacks. Initialization is requested only when the SDK
 * says it has not been initialized yet; otherwise success is reported at once.
 */
package ads.fyber

import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import ads.config.InneractiveConfig
import app.config2.AppDependencies
import auction.config.AdNetworkSettings
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener.FyberInitStatus
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager

internal class FyberAdapter(
    network: AdNetwork,
    settings: InneractiveConfig,
    dependencies: AppDependencies
) : AdNetworkWrapper<InneractiveConfig>(network, settings, dependencies) {

    override fun initialize(onInitSuccess: () -> Unit, onInitFailure: (Throwable) -> Unit) {
        // This runs before the initialized check, so location stays off even when initialization
        // is skipped.
        InneractiveAdManager.setUseLocation(false)
        if (!InneractiveAdManager.wasInitialized()) {
            // Any status other than SUCCESSFULLY becomes a failure whose message is the status
            // name.
            InneractiveAdManager.initialize(context, config.id) { status ->
                if (status == FyberInitStatus.SUCCESSFULLY) onInitSuccess() else onInitFailure(Exception(status.name))
            }
        } else {
            onInitSuccess()
        }
    }
}
