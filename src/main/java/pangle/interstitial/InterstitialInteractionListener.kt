/*
 * Passes the interstitial SDK's show, click and dismiss callbacks to the wrapped
 * PangleInterstitialAd as state codes 3, 5 and 6.
 */
package pangle.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener

internal class InterstitialInteractionListener(
    private val target: Any
) : PAGInterstitialAdInteractionListener, Runnable {

    override fun onAdClicked() {
        (target as PangleInterstitialAd).setState(5)
    }

    override fun onAdDismissed() {
        (target as PangleInterstitialAd).setState(6)
    }

    override fun onAdShowed() {
        (target as PangleInterstitialAd).setState(3)
    }

    override fun run() {
        (target as () -> Unit).invoke()
    }
}
