/*
 * Runs when the load coroutine is cancelled. It destroys the MAX ad only if isLoading is still
 * true, so an ad already wrapped after a successful load stays alive.
 */
package maxrewarded

import com.applovin.mediation.ads.MaxRewardedAd
import java.util.concurrent.atomic.AtomicBoolean

/**
 * On cancellation cleanup.
 */
class RewardedLoadCancelHandler(
    val loader: ApplovinRewardedLoader,
    val isLoading: AtomicBoolean,
    val rewardedAd: MaxRewardedAd
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        if (isLoading.get()) {
            rewardedAd.setListener(null)
            rewardedAd.destroy()
        }
    }
}
