package ads.ogury.rewarded

import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd
import com.ogury.ad.OguryRewardedAdListener

/**
 * A default [OguryRewardedAdListener] with all methods pre-declared.
 * Use this listener if you don't want to override all interface methods.
 */
internal open class RewardedAdListenerAdapter : OguryRewardedAdListener {

    /**
     * Subclasses override only the callbacks they handle, and every other callback is dropped
     * here.
     */
    override fun onAdLoaded(ad: OguryRewardedAd) {
        // No-op
    }

    override fun onAdError(ad: OguryRewardedAd, error: OguryAdError) {
        // No-op
    }

    override fun onAdImpression(ad: OguryRewardedAd) {
        // No-op
    }

    override fun onAdClicked(ad: OguryRewardedAd) {
        // No-op
    }

    override fun onAdClosed(ad: OguryRewardedAd) {
        // No-op
    }

    override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
        // No-op
    }
}
