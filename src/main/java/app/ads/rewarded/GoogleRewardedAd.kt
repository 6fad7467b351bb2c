/*
 * Wraps a loaded Google RewardedAd so the RewardedImpl state machine can show and destroy it.
 * Construction attaches a GoogleRewardedCallback, which turns full-screen events into changeState
 * calls, and builds a reward wrapper that moves the ad to state 6. After destroy drops the SDK ad,
 * show returns false.
 */
package app.ads.rewarded

import android.app.Activity
import app.ads.model2.AdData2
import app.ads.model2.Ad2
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.google.android.gms.ads.rewarded.RewardedAd
import rewarded.UserEarnedRewardWrapper
import rewarded2.RewardedAdEventLogger
import tk.SessionTracker

internal class GoogleRewardedAd (
    adData: AdData2,
    eventLogger: RewardedAdEventLogger,
    rewarded: RewardedAd,
    sessionTracker: SessionTracker
): RewardedImpl(adData,eventLogger,sessionTracker){

    private var rewardedAd:RewardedAd? = null

    /**
     * Assigned in init and passed to the SDK's show call; destroy clears its listener.
     */
    private val rewardCallback: UserEarnedRewardWrapper

    private val adData: AdData2 = adData

    override val ad2: Ad2
        get() = adData

    /** Always true; whether the network still holds the ad is checked in show. */
    override val canShow: Boolean
        get() = true

    /** The network's callbacks set the ad's state through the state machine's rules. */
    fun changeState(newState: Int) {
        transitionTo(newState)
    }

    init {
        rewardCallback = UserEarnedRewardWrapper { changeState(6) }
        this.rewardedAd = rewarded
        rewarded.fullScreenContentCallback = GoogleRewardedCallback(this)
    }

    /**
     * Detaches the SDK full-screen callback before the base teardown, so later full-screen events
     * no longer reach this object.
     */
    override fun destroy() {
        val rewarded = this.rewardedAd
        if (rewarded != null) rewarded.fullScreenContentCallback = null
        this.rewardCallback.listener = null
        this.rewardedAd = null
        super.destroy()
    }

    override fun show(activity: Activity, placementName: String): Boolean {
        val rewarded = this.rewardedAd
        val shown: Boolean
        // super.show is consulted only while the SDK ad is still held, and the SDK show runs only
        // if the base class accepts.
        if (rewarded != null && super.show(activity, placementName)) {
            rewarded.show(activity, rewardCallback)
            shown = true
        } else {
            shown = false
        }
        return shown
    }
}
