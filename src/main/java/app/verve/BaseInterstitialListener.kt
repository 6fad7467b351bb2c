/*
 * Implements every HyBid interstitial callback as a no-op, so subclasses override only the events
 * they handle, such as the load results or the click, dismiss and impression events.
 */
package app.verve

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

abstract class BaseInterstitialListener : HyBidInterstitialAd.Listener {
    override fun onInterstitialClick() {
        // Stub
    }

    override fun onInterstitialDismissed() {
        // Stub
    }

    override fun onInterstitialImpression() {
        // Stub
    }

    override fun onInterstitialLoadFailed(throwable: Throwable?) {
        // Stub
    }

    override fun onInterstitialLoaded() {
        // Stub
    }
}
