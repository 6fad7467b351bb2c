/*
 * Adapts the PAGSdk init callback to two Kotlin lambdas, one for success and one for failure.
 */
package ads.pangle.init

import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

internal class PangleInitCallback(
    private val successCallback: () -> Unit,
    private val failureCallback: (Throwable) -> Unit
) : PAGSdk.PAGInitCallback {

    override fun fail(code: Int, message: String?) {
        // The numeric code is dropped, and only the message, which may be null, reaches the
        // failure handler.
        failureCallback(Exception(message))
    }

    override fun success() {
        successCallback()
    }

}
