/*
 * Wraps a loaded MaxInterstitialAd as an InterstitialImpl that shows the ad once it is ready, and
 * holds the adInfo that AdEventListener may replace after display. Constructing it installs that
 * listener on the ad, replacing the load listener set earlier.
 */
package ads.bidding.max

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import app.interstitial2.InterstitialEventTracker
import app.time.AdModuleDependencies
import ads.impression.ImpressionListener
import ads.maxmapping.MaxAdInfo

internal class MaxInterstitialController(
    adInfo: MaxAdInfo,
    tracker: InterstitialEventTracker,
    ad: MaxInterstitialAd,
    impressionListener: ImpressionListener?,
    val calendar: AdModuleDependencies,
) : InterstitialImpl(adInfo, tracker) {

    var adInfo: MaxAdInfo = adInfo
    val isReusable: Boolean = true

    /**
     * Set to null in destroy, after which canShow always returns false.
     */
    private var maxAd: MaxInterstitialAd? = ad

    init {
        ad.setListener(AdEventListener(controller = this, tracker = tracker, impressionListener = impressionListener))
    }

    /**
     * Show the ad.
     */
    override fun canShow(activity: Activity, placement: String): Boolean {
        // Check if ad is loaded and ready
        val ad = maxAd
        // Short-circuit order: super.canShow runs only for a present, ready ad, and showAd only if
        // super.canShow accepts.
        return if (ad != null && ad.isReady && super.canShow(activity, placement)) {
            ad.showAd(placement, activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        maxAd?.apply {
            setListener(null)
            // The listener is detached first, so AdEventListener no longer reaches this controller
            // once the ad is destroyed.
            destroy()
        }
        maxAd = null
        super.destroy()
    }
}
