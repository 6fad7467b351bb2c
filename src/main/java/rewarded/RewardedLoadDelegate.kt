/*
 * The callback object handed to RewardedAd.load; it forwards each load result to the current
 * loader, or drops it when the listener has been cleared.
 */
package rewarded

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedLoadDelegate : RewardedAdLoadCallback() {

    var listener: RewardedAdLoader? = null

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        listener?.onAdFailedToLoad(loadAdError)
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        listener?.onAdLoaded(rewardedAd)
    }
}
