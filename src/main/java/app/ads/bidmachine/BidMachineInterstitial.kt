/*
 * Wraps a loaded BidMachine interstitial ad for the shared interstitial controller. On creation it
 * routes the SDK's show callbacks to a listener that updates this object's state. canShow displays
 * the ad once the base checks pass, and destroy releases the SDK ad. The load request is kept so
 * the auction win or loss can be reported back.
 */
package app.ads.bidmachine

import android.app.Activity
import app.ads.model2.AdData2 as AdData
import app.interstitial2.InterstitialEventTracker
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import io.bidmachine.AdRequest
import io.bidmachine.interstitial.InterstitialAd

internal class BidMachineInterstitial(
    data: AdData,
    eventTracker: InterstitialEventTracker,
    interstitialAd: InterstitialAd,
    private val request: AdRequest<*, *, *>
) : InterstitialImpl(data, eventTracker) {

    private var interstitialAd: InterstitialAd? = interstitialAd

    init {
        interstitialAd.setListener(BidMachineInterstitialListener(this))
    }

    override fun canShow(activity: Activity, placement: String): Boolean {
        // After destroy the reference is null, so a destroyed interstitial refuses to show.
        val ad = interstitialAd ?: return false
        if (!super.canShow(activity, placement)) {
            return false
        }

        ad.show()
        return true
    }

    override fun destroy() {
        // The listener is detached before destroy so the SDK ad no longer points at this object;
        // nulling the field turns a second destroy into a no-op for the SDK ad.
        interstitialAd?.setListener(null)
        interstitialAd?.destroy()
        interstitialAd = null

        super.destroy()
    }

    fun notifyWin(): Boolean {
        request.notifyMediationWin()
        return true
    }

    fun notifyLoss(): Boolean {
        request.notifyMediationLoss()
        return true
    }
}
