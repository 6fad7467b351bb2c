/*
 * Receives the BidMachine callbacks of a loaded ad, attached in BidMachineRewardedAd's init. It
 * forwards each callback as a fixed integer code to the owner's notifyEvent, which passes it to
 * transitionTo. The finished flag of onAdClosed and the error of onAdShowFailed are dropped.
 */
package ads.bidmachine.rewarded

import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError

/**
 * Forwards BidMachine rewarded ad callbacks to [BidMachineRewardedAd] as event codes.
 */
internal class BidMachineRewardedListener(
    private val owner: BidMachineRewardedAd
) : SimpleRewardedListener() {

    override fun onAdExpired(ad: RewardedAd) {
        owner.notifyEvent(1)
    }

    override fun onAdImpression(ad: RewardedAd) {
        owner.notifyEvent(3)
    }

    override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
        owner.notifyEvent(7)
    }

    override fun onAdClicked(ad: RewardedAd) {
        owner.notifyEvent(5)
    }

    override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
        owner.notifyEvent(4)
    }

    override fun onAdRewarded(ad: RewardedAd) {
        owner.notifyEvent(6)
    }
}
