package app.ads.inmobi

import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import android.os.Handler
import android.os.Looper
import com.lorrafen.ads.AdNetwork
import com.inmobi.sdk.InMobiSdk
import com.unity3d.scar.adapter.common.k_2
import auction.config.AdNetworkSettings
import app.config2.AppDependencies
import inmobi.InMobiConfig

class InMobiNetworkInitializer(
    network: AdNetwork,
    settings: AdNetworkSettings,
    dependencies: AppDependencies,
): AdNetworkWrapper<InMobiConfig>(
    network = network,
    settings = settings,
    dependencies = dependencies,
) {

    override fun initialize(
        callback: InitSuccessAction,
        handler: InitFailureHandler
    ) {
        // When k_2.a() is true the SDK is initialized on the calling thread; otherwise the same
        // call is posted to the main looper, so initialize returns before init starts.
        if (k_2.a()) {
            InMobiSdk.init(
                context,
                config.id,
                null,
                InMobiInitListener(callback, handler)
            )
        } else {
            val mainHandler = Handler(Looper.getMainLooper())
            val task = InMobiInitTask(this, callback, handler)
            mainHandler.post(task)
        }
    }
}
