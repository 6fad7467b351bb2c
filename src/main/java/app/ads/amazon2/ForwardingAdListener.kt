package app.ads.amazon2

import android.view.View

// Passes Amazon callbacks to the interstitial as state codes (3 impression, 5 click, 6 close).
internal class ForwardingAdListener(private val interstitial: AmazonInterstitial) : BaseInterstitialListener() {

    /**
     * Load and fail callbacks are not overridden, so they stay as the base no-ops.
     */
    override fun onImpressionFired(view: View?) {
        interstitial.dispatch(3)
    }

    override fun onAdClicked(view: View?) {
        interstitial.dispatch(5)
    }

    override fun onAdClosed(view: View?) {
        interstitial.dispatch(6)
    }

}
