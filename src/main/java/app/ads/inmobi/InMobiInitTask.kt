/*
 * A Runnable that starts InMobi SDK initialization with the context and configured id of the given
 * InMobiNetworkInitializer, which posts it to the main looper when initialize is called off the
 * main thread.
 */
package app.ads.inmobi

import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import com.inmobi.sdk.InMobiSdk

internal class InMobiInitTask(
    private val initializer: InMobiNetworkInitializer,
    private val callback: () -> Unit,
    private val handler: (Throwable) -> Unit
): Runnable {

    override fun run() {
        val inmobiConfig = initializer.config
        InMobiSdk.init(
                initializer.context,
                inmobiConfig.id,
                null,
                InMobiInitListener(callback, handler)
        )
    }

}
