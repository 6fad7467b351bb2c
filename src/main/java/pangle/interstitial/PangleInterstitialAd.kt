/*
 * Wraps a loaded SDK interstitial so the ad controller can show and release it.
 */
package pangle.interstitial

import android.app.Activity
import app.ads.model2.Ad2
import app.interstitial2.InterstitialListener as AdControllerListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.lorrafen.ads.controller.interstitial.InterstitialImpl

internal class PangleInterstitialAd(
    ad: Ad2,
    listener: AdControllerListener
) : InterstitialImpl(ad, listener) {

    var ad: PAGInterstitialAd? = null

    override fun destroy() {
        // Detaches the SDK callbacks before dropping the reference, so no later event reaches a
        // destroyed wrapper.
        ad?.setAdInteractionListener(null)
        ad = null
        super.destroy()
    }

    override fun canShow(activity: Activity, placement: String): Boolean {
        val ad = ad
        // Showing happens inside this check, which returns true only after show was called.
        return if (ad != null && super.canShow(activity, placement)) {
            ad.show(activity)
            true
        } else {
            false
        }
    }
}
