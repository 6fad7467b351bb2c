/*
 * Wraps an Inneractive fullscreen controller as an interstitial that shows itself during the
 * availability check and releases the controller on destroy.
 */
package ads.inneractive3

import android.app.Activity
import app.ads.model2.Ad2
import app.interstitial2.InterstitialListener
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController

internal class InneractiveInterstitial(
    ad: Ad2,
    listener: InterstitialListener,
) : InterstitialImpl(ad, listener) {

    /**
     * The spot request listener sets this after a successful load; while it is null, canShow
     * returns false.
     */
    var controller: InneractiveFullscreenUnitController? = null

    override fun canShow(
        activity: Activity,
        placement: String,
    ): Boolean {
        val controller = this.controller ?: return false
        // The checks run in order and stop at the first false, so show is called only after the
        // base check passes and the controller reports an ad available.
        return super.canShow(activity, placement) &&
            controller.isAvailable &&
            run {
                controller.show(activity)
                true
            }
    }

    override fun destroy() {
        controller?.let {
            // The events listener is detached before destroy, so no late callback changes this
            // object's state.
            it.setEventsListener(null)
            it.destroy()
        }
        controller = null
        super.destroy()
    }
}
