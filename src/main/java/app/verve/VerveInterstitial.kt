/*
 * Wraps a loaded HyBid interstitial as the app's interstitial model, showing it on request and
 * releasing it on destroy.
 */
package app.verve

import android.app.Activity
import app.ads.model2.AdData2
import app.interstitial2.InterstitialEventTracker
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

/**
 * Verve interstitial ad model.
 */
internal class VerveInterstitial(
    data: AdData2,
    tracker: InterstitialEventTracker,
    ad: HyBidInterstitialAd,
    private val listener: DelegatingListener
) : InterstitialImpl(data, tracker) {

    private var ad: HyBidInterstitialAd? = ad

    init {
        // Retargets the shared listener from the load callback to state forwarding for this ad.
        listener.listener = InterstitialEventForwarder(this)
    }

    override fun canShow(activity: Activity, placement: String): Boolean {
        // After destroy the ad is null, so nothing is shown.
        val ad = ad ?: return false

        return if (super.canShow(activity, placement)) {
            ad.show()
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // Detached first, so callbacks raised during teardown reach no state.
        listener.listener = null
        this.ad?.destroy()
        this.ad = null

        super.destroy()
    }
}
