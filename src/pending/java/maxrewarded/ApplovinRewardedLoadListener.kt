/*
 * Resumes the loader's suspended request with a BidRequestResult. It returns a fail result on a
 * load error, or a success result wrapping a new ApplovinRewardedAd on load. Each callback resumes
 * the continuation only while it is still active. The listener shares the isLoading flag with
 * RewardedLoadCancelHandler. Clearing that flag on success marks the MAX instance as owned by the
 * wrapped ad, so neither the cancel handler nor a later failure destroys it.
 */
package maxrewarded

import ads.bid.BidRequestResult
import ads.max.rewarded.BaseMaxRewardedListener
import ads.maxmapping.AdNetworkMapper
import ads.maxmapping.MaxAdExtras
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import app.rewarded2.RewardedAdapter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdNetwork
import adunit.AdUnitKey
import app.ads.model2.AdData2
import app.ads.model2.MediaType2
import rewarded2.RewardedAdEventLogger
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class ApplovinRewardedLoadListener(
    val loader: ApplovinRewardedLoader,
    val adUnit: RewardedDalvaVelParams,
    val startTime: Long,
    val adUnitId: String,
    val galdaLor: AdUnitKey?,
    val rewardedAd: MaxRewardedAd,
    val isLoading: AtomicBoolean,
    val continuation: CancellableContinuation<BidRequestResult<RewardedAdapter>>,
) : BaseMaxRewardedListener() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // While the flag is still true, the MAX instance has not been handed to an
        // ApplovinRewardedAd, so it is released here.
        if (isLoading.get()) {
            rewardedAd.setListener(null)
            rewardedAd.destroy()
        }
        // Uses the id captured when the request was made, not the callback's adUnitId parameter.
        val result = loader.createFailResult(this.adUnitId, error.message)
        // Skipping when inactive avoids resuming a continuation that was cancelled or already
        // resumed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // Scales the ad's revenue by 1000, so 0.0025 becomes 2.5. The scaled value goes into both
        // AdData2 and the success result.
        val revenue = ad.revenue * 1000.0

        // Networks the mapper does not know are reported under their raw name
        val network = AdNetworkMapper.fromName(ad.networkName)
            .takeIf { it != AdNetwork.Unknown }
            ?: AdNetwork.AsIs(ad.networkName)
        val pricePoint = MaxAdExtras.getPricePoint(ad)
        val dspName = MaxAdExtras.getDspName(ad)

        val adData = AdData2(
            density = loader.adType,
            adId = adUnit.impressionId,
            revenue = revenue,
            startTimestamp = startTime,
            loadedTimestamp = loader.calendar.now(),
            network = network,
            pricePoint = pricePoint,
            creative = ad.creativeId,
            dspName = dspName,
            segmentId = adUnitId,
            mediaType = MediaType2.ApplovinIntegrationDalvaVel,
        )

        val eventLogger = RewardedAdEventLogger(
            adData = adData,
            isDalvaVel = true,
            eventTracker = loader.eventTracker,
        )

        // Wraps the same MaxRewardedAd that was loaded, so from here on its lifetime belongs to
        // this wrapper and its destroy.
        val loadedAd = ApplovinRewardedAd(
            adInfo = adData,
            eventLogger = eventLogger,
            ad = rewardedAd,
            sessionTracker = loader.sessionTracker,
        )

        val result = loader.createSuccessResult(adUnitId, galdaLor, revenue, loadedAd)
        // Cleared only after the ad is wrapped, so cancellation or a late failure no longer
        // destroys the instance that the success result now holds.
        isLoading.set(false)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
