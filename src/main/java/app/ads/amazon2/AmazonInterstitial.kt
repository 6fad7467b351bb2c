/*
 * Wraps a loaded DTBAdInterstitial so the interstitial controller can show it, and releases it on
 * destroy.
 */
package app.ads.amazon2

import android.app.Activity
import app.ads.model2.Ad2
import app.interstitial2.InterstitialListener
import com.amazon.device.ads.DTBAdInterstitial
import com.lorrafen.ads.controller.interstitial.InterstitialImpl

class AmazonInterstitial(data: Ad2, listener: InterstitialListener) :
    InterstitialImpl(ad = data, eventListener = listener) {

    var dtbInterstitial: DTBAdInterstitial? = null

    override fun canShow(activity: Activity, placement: String): Boolean {
        val dtbInterstitial = dtbInterstitial
        // Showing happens inside canShow, so true means show() was already called; with no
        // dtbInterstitial, for example after destroy, it returns false without asking the base
        // class.
        return if (dtbInterstitial != null && super.canShow(activity, placement)) {
            dtbInterstitial.show()
            true
        } else {
            false
        }
    }

    override fun destroy() {
        dtbInterstitial = null
        super.destroy()
    }

}
