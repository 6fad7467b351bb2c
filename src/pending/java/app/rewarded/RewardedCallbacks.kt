/*
 * Maps rewarded-ad events onto the controller's state codes: show to 3, reward to 6, close to 7.
 */
package app.rewarded

import rewardedad.RewardedEvents

class RewardedCallbacks(val controller: SessionRewardedAd) : RewardedEvents {
    override fun onClose() {
        controller.setState(7)
    }

    override fun onReward() {
        controller.setState(6)
    }

    override fun onShow() {
        controller.setState(3)
    }
}
