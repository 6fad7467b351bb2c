/*
 * Bridges a loaded Ogury interstitial into the app's interstitial type. The load listener sets
 * oguryAd, canShow checks readiness and starts display, and destroy drops the reference before the
 * base cleanup.
 */
package ads.ogury2

import android.app.Activity
import app.ads.model2.Ad2
import app.interstitial2.InterstitialListener
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.ogury.ad.OguryInterstitialAd

/**
 * InterstitialAd implementation for Ogury ads.
 */
internal class OguryInterstitial(ad: Ad2, listener: InterstitialListener) :
    InterstitialImpl(ad, listener) {

    var oguryAd: OguryInterstitialAd? = null

    override fun canShow(activity: Activity, placement: String): Boolean {
        val ad = oguryAd
        // Short-circuiting means show() runs only when the ad exists, is loaded and the base check
        // passes, so a true result also means display has started.
        return ad != null && ad.isLoaded && super.canShow(activity, placement) && run {
            ad.show()
            true
        }
    }

    override fun destroy() {
        oguryAd = null
        super.destroy()
    }
}
