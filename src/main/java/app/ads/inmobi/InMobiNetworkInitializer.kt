/*
 * Initializes the InMobi SDK for an ad network wrapper, always running InMobiSdk.init on the
 * Android main thread. On the main looper it calls init directly; otherwise it posts an
 * InMobiInitTask to a main-looper Handler, so initialize returns before init has run. Either way,
 * the result arrives later through InMobiInitListener.
 */
package app.ads.inmobi

import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import android.os.Handler
import android.os.Looper
import com.lorrafen.ads.AdNetwork
import com.inmobi.sdk.InMobiSdk
import app.config2.AppDependencies
import inmobi.InMobiConfig

internal class InMobiNetworkInitializer(
    network: AdNetwork,
    settings: InMobiConfig,
    dependencies: AppDependencies,
): AdNetworkWrapper<InMobiConfig>(
    network,
    settings,
    dependencies,
) {

    override fun initialize(
        callback: () -> Unit,
        handler: (Throwable) -> Unit
    ) {
        // A background thread with no looper gets null from myLooper, so it takes the posting
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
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
