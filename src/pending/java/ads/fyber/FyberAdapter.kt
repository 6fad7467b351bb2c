package ads.fyber

import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import ads.config.InneractiveConfig
import app.config2.AppDependencies
import auction.config.AdNetworkSettings
import callbacks.BuilderConsumer
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager

internal class FyberAdapter(
    network: AdNetwork,
    settings: AdNetworkSettings,
    dependencies: AppDependencies
) : AdNetworkWrapper<InneractiveConfig>(network, settings, dependencies) {

    override fun initialize(onInitSuccess: InitSuccessAction, onInitFailure: InitFailureHandler) {
        // Location use is switched off before every attempt, including repeats.
        InneractiveAdManager.setUseLocation(false)
        // A repeat call skips the SDK and reports success at once, so every caller still gets
        // exactly one result.
        if (!InneractiveAdManager.wasInitialized()) {
            InneractiveAdManager.initialize(context, config2.id, BuilderConsumer(2, onInitSuccess, onInitFailure))
        } else {
            onInitSuccess()
        }
    }
}
