/*
 * Gives rewarded listeners an empty reward callback, so subclasses override only the MAX callbacks
 * they need.
 */
package ads.max.rewarded

import ads.bidding.max.BaseAdListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

open class BaseMaxRewardedListener : BaseAdListener(), MaxRewardedAdListener {
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}
}
