/*
 * Forwards reward events to a listener that can be set to null, after which the events are
 * ignored.
 */
package rewarded

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

internal class UserEarnedRewardWrapper(var listener: OnUserEarnedRewardListener?) :
    OnUserEarnedRewardListener {

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        listener?.onUserEarnedReward(rewardItem)
    }
}
