/*
 * Gives a HyBid ad one fixed listener whose target can be swapped later. Each event goes to the
 * current target and is dropped while the target is null.
 */
package app.verve

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

class DelegatingListener : HyBidInterstitialAd.Listener {

    /**
     * Holds the load callback first, then the shown ad's state forwarder.
     */
    var listener: BaseInterstitialListener? = null

    override fun onInterstitialClick() {
        listener?.onInterstitialClick()
    }

    override fun onInterstitialDismissed() {
        listener?.onInterstitialDismissed()
    }

    override fun onInterstitialImpression() {
        listener?.onInterstitialImpression()
    }

    override fun onInterstitialLoadFailed(throwable: Throwable?) {
        listener?.onInterstitialLoadFailed(throwable)
    }

    override fun onInterstitialLoaded() {
        listener?.onInterstitialLoaded()
    }
}
