package ads.ironsource

import ads.bid.BaseDalvaVelAdapter
import ads.ironsource.listener.IronSourceListeners
import ads.ironsource2.IronSourceRewardedLoadListener
import ads.ironsource2.IronSourceRewardedLoader

/**
 * Unregisters a load listener when its request is cancelled.
 * [type] 0 is an interstitial listener, any other value a rewarded one.
 */
internal class CancelListenerRemover(
    private val owner: BaseDalvaVelAdapter,
    private val target: Any,
    private val type: Int
) :
    (Throwable?) -> Unit {

    /**
     * Runs from invokeOnCancellation. Mismatched owner or target fails the cast with
     * ClassCastException.
     */
    override fun invoke(error: Throwable?) {
        // The type code selects the listener list: 0 is interstitial, anything else rewarded.
        when (type) {
            0 -> {
                owner as InterstitialLoader
                IronSourceListeners.interstitialListeners.remove(target as InterstitialLoadCallback)
            }
            else -> {
                owner as IronSourceRewardedLoader
                IronSourceListeners.rewardedListeners.remove(target as IronSourceRewardedLoadListener)
            }
        }
    }
}
