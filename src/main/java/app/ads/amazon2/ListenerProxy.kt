/*
 * Forwards five Amazon callbacks to the current listener and drops them while it is null; onAdOpen
 * and onAdLeftApplication are always ignored.
 */
package app.ads.amazon2

import android.view.View
import com.amazon.device.ads.DTBAdInterstitialListener

// Lets the target listener be swapped after the DTBAdInterstitial has been created.
class ListenerProxy : DTBAdInterstitialListener {

    /**
     * Holds the load listener first and a ForwardingAdListener after load; JobCancelHandler clears
     * it on cancellation.
     */
    var listener: BaseInterstitialListener? = null

    override fun onAdLoaded(view: View?) {
        listener?.onAdLoaded(view)
    }

    override fun onAdFailed(view: View?) {
        listener?.onAdFailed(view)
    }

    override fun onImpressionFired(view: View?) {
        listener?.onImpressionFired(view)
    }

    override fun onAdClicked(view: View?) {
        listener?.onAdClicked(view)
    }

    override fun onAdClosed(view: View?) {
        listener?.onAdClosed(view)
    }

    override fun onAdOpen(view: View?) {}

    override fun onAdLeftApplication(view: View?) {}

}
