/*
 * Handles a paid event from a rewarded ad. It converts the value from micros and logs it as an
 * impression when the ad reports a loaded adapter. In every case it reports the value to
 * TalneTixModule as rewarded revenue.
 */
package rewarded

import com.lorrafen.ads.AdType
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import app.talnetix.TalneTixModule
import app.ads.model2.AdData2
import app.impressions.AdImpressionTracker
import app.impressions.AdMobMediationImpressionData

internal class RewardedPaidEventListener(
    private val rewardedAd: RewardedAd,
    private val logger: AdImpressionTracker,
    private val adData: AdData2
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {

        val responseInfo = rewardedAd
            .responseInfo
            .loadedAdapterResponseInfo

        if (responseInfo != null) {
            val eventData = AdMobMediationImpressionData(
                revenueInUsd = adValue.valueMicros / 1_000_000.0,
                networkName = adData.network,
                networkPlacement = adData.networkPlacement,
                mediationId = adData.mediationId
            )
            logger.logImpression(eventData)
        }
        // Runs whether or not the impression above was logged.
        TalneTixModule
            .talneTixLazy
            .value
            .reportRevenue(
                adType = AdType.REWARDED,
                revenue = adValue.valueMicros / 1_000_000.0,
            )
    }
}
