package app.ads.hybid

import adapter.pubnative.PubnativeConfig
import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import android.app.Application
import androidx.media3.exoplayer.analytics.d0_2
import app.config2.AppDependencies
import auction.config.AdNetworkSettings
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

internal class HyBidInitializer(
    network: AdNetwork,
    settings: AdNetworkSettings,
    dependencies: AppDependencies
) : AdNetworkWrapper<PubnativeConfig>(network, settings, dependencies) {
    /**
     * HyBid needs an Application, so the application context is cast; the callback object built
     * from both actions routes HyBid's result to success or failure.
     */
    override fun initialize(initSuccess: InitSuccessAction, initFailure: InitFailureHandler) {
        val token = getConfig2().getAppToken()
        HyBid.initialize(
            token,
            context.applicationContext as Application,
            d0_2(6, initSuccess, initFailure)
        )
    }
}
