/*
 * Forwards each MAX rewarded callback to ApplovinRewardedAd as a numeric state: clicked 5,
 * displayed 3, rewarded 6, hidden 7.
 */
package maxrewarded

import ads.max.rewarded.BaseMaxRewardedListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import app.ads.model2.AdData2

/**
 * Maps MAX rewarded callbacks to the ad's state codes.
 */
class RewardedAdListener(
    val rewardedAd: ApplovinRewardedAd,
    val adInfo: AdData2,
) : BaseMaxRewardedListener() {

    override fun onAdClicked(ad: MaxAd) {
        rewardedAd.setState(5)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // The impression is reported through the ad's rewardCallbacks before its state changes to
        // 3.
        rewardedAd.rewardCallbacks.onAdImpression(ad, adInfo)
        rewardedAd.setState(3)
    }

    override fun onAdHidden(ad: MaxAd) {
        rewardedAd.setState(7)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        rewardedAd.setState(6)
    }
}
