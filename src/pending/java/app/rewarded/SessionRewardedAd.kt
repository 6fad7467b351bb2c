/*
 * Rewarded ad that hooks RewardedCallbacks into the wrapped RewardedAd at construction, so that
 * ad's events drive this object's state.
 */
package app.rewarded

import android.app.Activity

import com.lorrafen.ads.controller.rewarded.RewardedImpl

import tk.SessionTracker

import impression.AdData

import rewardedad.RewardedAd

class SessionRewardedAd(
    adData: AdData,
    placementListener: PlacementListener,
    sessionTracker: SessionTracker,
    val rewardedAd: RewardedAd
) : RewardedImpl(adData, placementListener, sessionTracker) {

    init {
        rewardedAd.setCallbacks(RewardedCallbacks(this))
    }

    /**
     * The wrapped ad is shown only after the base show accepts, and its return value becomes the
     * result.
     */
    override fun show(activity: Activity, placement: String): Boolean {
        return if (super.show(activity, placement)) {
            rewardedAd.show(activity)
        } else {
            false
        }
    }
}
