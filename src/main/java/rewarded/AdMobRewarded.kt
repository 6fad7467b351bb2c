/*
 * Wraps a loaded AdMob RewardedAd as a RewardedImpl, so the base class's state machine drives it.
 * The constructor attaches a full-screen callback that turns the network's show events into state
 * changes. It attaches a paid-event listener only when the response lists adapter responses. show
 * asks the base class first and only then calls the network's show with a reward wrapper. destroy
 * detaches every listener it set before handing off to the base class.
 */
package rewarded

import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.google.android.gms.ads.rewarded.RewardedAd
import app.ads.model2.AdData2
import app.ads.model2.Ad2
import com.google.android.gms.ads.rewarded.RewardItem
import rewarded2.RewardedAdEventLogger
import app.impressions.AdImpressionTracker
import tk.SessionTracker

/**
 * AdMob rewarded ad implementation.
 */
internal class AdMobRewarded(
    adData: AdData2,
    logger: RewardedAdEventLogger,
    adMobLogger: AdImpressionTracker,
    rewarded: RewardedAd,
    sessionTracker: SessionTracker
) : RewardedImpl(
    adData,
    logger,
    sessionTracker

) {

    /**
     * Nullable so destroy can drop the network ad; show treats null as not showable.
     */
    private var rewardedAd: RewardedAd? = rewarded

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

    /** The user earned the reward: the ad is rewarded. */
    private fun onUserEarnedReward(reward: RewardItem) {
        transitionTo(6)
    }

    /**
     * Passed to the network instead of a plain lambda, so destroy can cut the link by clearing the
     * wrapper's listener while the network may still hold the wrapper.
     */
    private val callback = UserEarnedRewardWrapper(::onUserEarnedReward)

    init {
        val fullscreenCallback = RewardedFullScreenCallback(this)
        if (rewarded
                .responseInfo
                .adapterResponses
                .isNotEmpty()
        ) {
            rewarded.apply {
                onPaidEventListener = RewardedPaidEventListener(rewarded, adMobLogger, adData)
            }

        }
        rewarded.apply {
            fullScreenContentCallback = fullscreenCallback
        }
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val rewarded = rewardedAd
        // The && chain stops early: a destroyed ad, or a refusal from the base show, returns false
        // without touching the network.
        return rewarded != null && super.show(activity, placement) && run {
            rewarded.show(activity, callback)
            true
        }
    }

    override fun destroy() {
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd?.onPaidEventListener = null
        callback.listener = null
        rewardedAd = null

        super.destroy()
    }
}
