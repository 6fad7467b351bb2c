/*
 * Wraps one loaded MaxRewardedAd as a RewardedImpl. The constructor hooks a MaxRewardedListener to
 * the ad, and from then on its callbacks set the state and may swap adInfo, while show and destroy
 * act on the ad until it is cleared.
 */
package ads.max.rewarded

import android.app.Activity
import ads.impression.ImpressionListener
import ads.maxmapping.MaxImpressionData
import app.ads.model2.Ad2
import tk.SessionTracker
import app.time.AdModuleDependencies
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import rewarded2.RewardedAdEventLogger

internal class MaxRewardedImpl(
    eventInfo: MaxImpressionData,
    attemptTracker: RewardedAdEventLogger,
    sessionTracker: SessionTracker,
    ad: MaxRewardedAd,
    rewardCallback: ImpressionListener?,
    val calendar: AdModuleDependencies,
) : RewardedImpl(eventInfo, attemptTracker, sessionTracker) {

    /**
     * Starts as eventInfo, and ad2 reads it on every access, so a swap made at display time is
     * seen by later readers.
     */
    var adInfo: MaxImpressionData = eventInfo

    private var ad: MaxRewardedAd? = ad

    override val ad2: Ad2
        get() = adInfo

    override val canShow: Boolean
        get() = true

    init {
        ad.setListener(MaxRewardedListener(this, attemptTracker, rewardCallback))
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val rewardedAd = ad
        // Short-circuits: super.show runs only for a ready ad, and showAd only when all three
        // checks pass. After destroy the ad is null, so this returns false.
        val result = rewardedAd != null && rewardedAd.isReady && super.show(activity, placement)
        if (result) {
            rewardedAd?.showAd(placement, activity)
        }
        return result
    }

    override fun destroy() {
        ad?.apply {
            setListener(null)
            destroy()
        }
        ad = null
        super.destroy()
    }

    /**
     * The ad's callbacks set its state through the state machine's rules (a reward counts only
     * once the ad was displayed).
     */
    fun setState(newState: Int) {
        transitionTo(newState)
    }
}
