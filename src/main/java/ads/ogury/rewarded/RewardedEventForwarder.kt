/*
 * Passes an ad's impression, click, reward and close callbacks to its controller as numeric
 * state-machine events; load and error stay no-ops.
 */
package ads.ogury.rewarded

import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd

internal class RewardedEventForwarder(
    private val controller: OguryRewardedController
) : RewardedAdListenerAdapter() {

    override fun onAdImpression(ad: OguryRewardedAd) {
        controller.notifyEvent(3)
    }

    override fun onAdClicked(ad: OguryRewardedAd) {
        controller.notifyEvent(5)
    }

    override fun onAdClosed(ad: OguryRewardedAd) {
        controller.notifyEvent(7)
    }

    override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
        controller.notifyEvent(6)
    }
}
