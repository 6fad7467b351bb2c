/*
 * Turns MAX rewarded callbacks for one MaxRewardedImpl into numeric setState calls; on display it
 * also rebuilds the impression data and reports an impression.
 */
package ads.max.rewarded

import ads.impression.ImpressionListener
import ads.maxmapping.MaxAdExtras
import ads.maxmapping.MaxImpressionData
import ads.maxmapping.isSameAs
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.lorrafen.ads.AdType
import rewarded2.RewardedAdEventLogger

internal class MaxRewardedListener(
    private val rewarded: MaxRewardedImpl,
    private val attemptTracker: RewardedAdEventLogger,
    private val rewardCallback: ImpressionListener?,
) : BaseMaxRewardedListener() {

    override fun onAdClicked(ad: MaxAd) {
        rewarded.setState(5)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // ad_source is added to the current extras only when MAX reports a DSP name, and it is
        // added before the rebuild below reads temp.extras.
        if (MaxAdExtras.getDspName(ad) != null) {
            rewarded.adInfo.extras.putString("ad_source", MaxAdExtras.getDspName(ad))
        }
        with(rewarded) {
            val temp = adInfo
            MaxImpressionData.create(
                ad = ad,
                type = temp.adType,
                adId = temp.adId,
                timestamp = temp.timestamp,
                currentTime = calendar.now(),
                customFloor = temp.customFloor,
                floorAdUnitId = temp.adUnitId,
                extras = temp.extras,
            ).also {
                // The data is replaced only when it differs, and then on both the ad and the
                // attempt logger so both hold the same object.
                if (!it.isSameAs(temp)) {
                    adInfo = it
                    attemptTracker.adInfo = it
                }
            }
            setState(3)
        }
        // Sent after the state change, and skipped when no impression listener was given.
        rewardCallback?.onImpression(AdType.REWARDED)
    }

    override fun onAdHidden(ad: MaxAd) {
        rewarded.setState(7)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        rewarded.setState(4)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        rewarded.setState(6)
    }

}
