/*
 * Forwards IronSource show-phase callbacks for one instance to its IronSourceInterstitial, turning
 * each of click, close, open and show failure into a fixed code passed to setState.
 */
package ads.ironsource

import ads.ironsource.listener.IronSourceInterstitialListenerBase
import com.ironsource.mediationsdk.logger.IronSourceError

internal class IronSourceInterstitialListener(
    val interstitial: IronSourceInterstitial,
    instanceId: String
) : IronSourceInterstitialListenerBase(instanceId) {

    override fun onInterstitialAdClicked(instanceId: String) {
        interstitial.setState(5)
    }

    override fun onInterstitialAdClosed(instanceId: String) {
        interstitial.setState(6)
    }

    override fun onInterstitialAdOpened(instanceId: String) {
        interstitial.setState(3)
    }

    /**
     * The error is not passed on; only the state code changes.
     */
    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
        interstitial.setState(4)
    }
}
