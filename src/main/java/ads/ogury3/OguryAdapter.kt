/*
 * Starts the Ogury SDK with the configured asset key. A listener turns the SDK's start events into
 * calls to the wrapper's success and failure callbacks.
 */
package ads.ogury3

import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import app.ads.config.OguryConfig
import app.config2.AppDependencies
import auction.config.AdNetworkSettings
import com.lorrafen.ads.AdNetwork
import com.ogury.sdk.Ogury

internal class OguryAdapter(
    network: AdNetwork,
    settings: OguryConfig,
    dependencies: AppDependencies
) : AdNetworkWrapper<OguryConfig>(network, settings, dependencies) {

    override fun initialize(onInitSuccess: () -> Unit, onInitFailure: (Throwable) -> Unit) {
        Ogury.start(context, config.assetKey, OguryStartListener(onInitSuccess, onInitFailure))
    }
}
