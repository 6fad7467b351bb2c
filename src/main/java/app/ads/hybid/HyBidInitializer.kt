/*
 * Starts the HyBid SDK with the app token from the configuration and the application context. The
 * SDK reports a boolean, which is turned into a call to exactly one of the two callbacks.
 */
package app.ads.hybid

import adapter.pubnative.PubnativeConfig
import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import android.app.Application
import app.config2.AppDependencies
import auction.config.AdNetworkSettings
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

internal class HyBidInitializer(
    network: AdNetwork,
    settings: PubnativeConfig,
    dependencies: AppDependencies
) : AdNetworkWrapper<PubnativeConfig>(network, settings, dependencies) {
    override fun initialize(initSuccess: () -> Unit, initFailure: (Throwable) -> Unit) {
        val token = config.appToken
        // A false result carries no cause, so the failure callback gets a new Exception with a
        // fixed message.
        HyBid.initialize(
            token,
            context.applicationContext as Application,
        ) { success ->
            if (success) initSuccess() else initFailure(Exception("HyBid initialisation failed"))
        }
    }
}
