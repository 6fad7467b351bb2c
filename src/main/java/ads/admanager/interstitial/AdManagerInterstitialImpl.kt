/*
 * Adapts a loaded AdManagerInterstitialAd to the common InterstitialImpl. AdLoadCallback assigns
 * the SDK ad after construction.
 */
package ads.admanager.interstitial

import android.app.Activity
import app.ads.model2.AdData2
import app.interstitial2.InterstitialListener
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

internal class AdManagerInterstitialImpl(
        ad: AdData2,
        listener: InterstitialListener
) : InterstitialImpl(ad, listener) {

    public var ad: AdManagerInterstitialAd? = null

    /**
     * Showing is a side effect of this check: the ad is shown and true returned only when an SDK
     * ad is attached and the base check passes.
     */
    override fun canShow(activity: Activity, unitId: String): Boolean {
        val ad = ad
        return if (ad != null && super.canShow(activity, unitId)) {
            ad.show(activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // The callback is detached before the ad is dropped so the SDK can no longer report events
        // to a destroyed wrapper.
        ad?.fullScreenContentCallback = null
        ad = null

        super.destroy()
    }
}
