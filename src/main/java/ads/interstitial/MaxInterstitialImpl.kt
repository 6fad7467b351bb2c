/*
 * Wraps a loaded MAX ad as an interstitial. At construction it takes over the ad's listener with
 * an InterstitialListener. canShow both checks and shows the ad, and destroy releases it.
 */
package ads.interstitial

import android.app.Activity
import app.ads.model2.AdData2 as AdData
import app.impression.CompositeImpressionListener
import app.interstitial2.InterstitialEventTracker
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.controller.interstitial.InterstitialImpl

internal class MaxInterstitialImpl(
    adData: AdData, tracker: InterstitialEventTracker, ad: MaxInterstitialAd
) : InterstitialImpl(adData, tracker) {

    private var ad: MaxInterstitialAd? = ad

    val adEventReporter = CompositeImpressionListener()

    init {
        ad.setListener(InterstitialListener(this, adData))
    }

    /**
     * Returns true only when the ad is ready and the base check passes, and in that case it has
     * already started showing the ad.
     */
    override fun canShow(activity: Activity, placement: String): Boolean {
        // Copies the field to a local, so the null check and the later calls see the same
        // instance.
        val ad = ad
        return if (ad != null && ad.isReady && super.canShow(activity, placement)) {
            ad.showAd(activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        ad?.setListener(null)
        ad?.destroy()
        // Once this is null, a repeated destroy or a later canShow does nothing.
        ad = null
        super.destroy()
    }
}
