/*
 * Wraps a loaded MAX rewarded ad as a RewardedImpl. Construction attaches a RewardedAdListener
 * that feeds MAX callbacks back into this object. show lets the base class approve before
 * displaying, and destroy detaches and releases the MAX ad.
 */
package maxrewarded

import android.app.Activity
import app.impression.CompositeImpressionListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import app.ads.model2.AdData2
import rewarded2.RewardedAdEventLogger
import tk.SessionTracker

class ApplovinRewardedAd(
    adInfo: AdData2,
    eventLogger: RewardedAdEventLogger,
    ad: MaxRewardedAd,
    sessionTracker: SessionTracker,
) : RewardedImpl(adInfo, eventLogger, sessionTracker) {

    /**
     * Set to null by destroy; show returns false once it is null.
     */
    var ad: MaxRewardedAd? = ad

    val rewardCallbacks: CompositeImpressionListener = CompositeImpressionListener()

    init {
        ad.setListener(RewardedAdListener(this, adInfo))
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val ad = this.ad ?: return false
        val isReady = ad.isReady
        if (!isReady) {
            return false
        }

        // The ad is displayed only when it is ready and super.show returns true; otherwise false
        // is returned and nothing is shown.
        return if (super.show(activity, placement)) {
            ad.showAd(activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // The listener is cleared before destroy so no further MAX callback reaches this object.
        ad?.setListener(null)
        ad?.destroy()
        ad = null
        super.destroy()
    }
}
