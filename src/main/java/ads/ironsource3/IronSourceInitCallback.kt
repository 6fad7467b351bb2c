/*
 * Adapts the IronSource init listener to plain callbacks. On failure, the numeric error code, as
 * text, becomes the message of a generic Exception passed to the failure callback.
 */
package ads.ironsource3

import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener

internal class IronSourceInitCallback(
    private val successCallback: () -> Unit,
    private val failureCallback: (Throwable) -> Unit,
) : InitListener {

    override fun onInitFailed(error: IronSourceError) {
        val exception = Exception(error.errorCode.toString())
        failureCallback(exception)
    }

    override fun onInitSuccess() {
        successCallback()
    }
}
