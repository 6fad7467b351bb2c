/*
 * Forwards BidMachine interstitial callbacks to the owning interstitial as state numbers: an
 * impression sets 3, a click sets 5, and a close sets 6 whether or not the ad finished.
 */
package app.ads.bidmachine

import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.SimpleInterstitialListener

/**
 * Moves the owning interstitial to the shown (3), clicked (5) and closed (6) states.
 */
internal class BidMachineInterstitialListener(
    private val owner: BidMachineInterstitial
) : SimpleInterstitialListener() {

    override fun onAdImpression(ad: InterstitialAd) {
        owner.setState(3)
    }

    override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
        owner.setState(6)
    }

    override fun onAdClicked(ad: InterstitialAd) {
        owner.setState(5)
    }
}
