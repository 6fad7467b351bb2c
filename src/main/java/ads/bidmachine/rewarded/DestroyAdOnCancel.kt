/*
 * Completion handler for a bid request's continuation: while the shared flag is still true, it
 * detaches the rewarded ad's listener and destroys the ad.
 */
package ads.bidmachine.rewarded

import io.bidmachine.rewarded.RewardedAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletionHandler

internal class DestroyAdOnCancel(
    private val provider: BidMachineBidder,
    private val cancelled: AtomicBoolean,
    private val ad: RewardedAd
) : CompletionHandler {
    override fun invoke(cause: Throwable?) {
        with(ad) {
            if (cancelled.get()) {
                setListener(null)
                destroy()
            }
        }
    }
}
