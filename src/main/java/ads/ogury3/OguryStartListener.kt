/*
 * Adapts Ogury's start listener to plain callbacks: onStarted calls the success callback, and
 * onFailed hands the OguryError itself on as the Throwable.
 */
package ads.ogury3

import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import com.ogury.core.OguryError
import com.ogury.sdk.OguryOnStartListener

internal class OguryStartListener(
    private val onStartedCallback: () -> Unit,
    private val onFailedCallback: (Throwable) -> Unit
) : OguryOnStartListener {

    override fun onStarted() {
        onStartedCallback()
    }

    override fun onFailed(error: OguryError) {
        onFailedCallback(error)
    }
}
