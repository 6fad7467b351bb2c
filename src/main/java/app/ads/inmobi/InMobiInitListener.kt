/*
 * Turns the InMobi SDK's initialization callback into two plain lambdas: a null error runs the
 * success callback, and any non-null error is passed to the failure handler.
 */
package app.ads.inmobi

import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import com.inmobi.sdk.SdkInitializationListener

internal class InMobiInitListener(
    private val callback: () -> Unit,
    private val handler: (Throwable) -> Unit,
): SdkInitializationListener {

    override fun onInitializationComplete(error: Error?) {
        if (error == null) {
            callback.invoke()

        } else {
            handler.invoke(error)
        }
    }
}
