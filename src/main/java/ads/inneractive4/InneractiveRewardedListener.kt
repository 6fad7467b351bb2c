package ads.inneractive4

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener

/** Passes the network's reward to the rewarded ad as its rewarded state (6). */
internal class InneractiveRewardedListener(
    private val rewardedAd: InneractiveRewardedAd
) : InneractiveFullScreenAdRewardedListener {
    override fun onAdRewarded(spot: InneractiveAdSpot) {
        rewardedAd.updateState(6)
    }
}

/** The price a bucket's key stands for, under the name the rewarded loader reads. */
internal val adunit.AdUnitKey.floor: Double get() = price
