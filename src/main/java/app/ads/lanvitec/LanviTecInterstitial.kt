/*
 * Wraps a LanviTec interstitial for the shared controller and attaches a listener on creation that
 * reports show and close back to this object.
 */
package app.ads.lanvitec

import android.app.Activity
import app.ads.model2.Ad2
import app.lanvitec.InterstitialLanviTec
import com.lorrafen.ads.controller.interstitial.InterstitialImpl

class LanviTecInterstitial(
    data: Ad2,
    eventTracker: LanviTecPlacementListener,
    private val ad: InterstitialLanviTec
) : InterstitialImpl(data, eventTracker) {

    init {
        ad.listener = LanviTecInterstitialListener(this)
    }

    override fun canShow(activity: Activity, placement: String): Boolean {
        // The && short-circuits, so ad.show runs only after the base checks pass, and canShow is
        // true only if the ad reports that it showed.
        return super.canShow(activity, placement) && ad.show(activity)
    }
}
