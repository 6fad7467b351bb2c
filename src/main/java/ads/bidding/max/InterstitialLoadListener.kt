/*
 * Turns MAX interstitial load callbacks into one result for a suspended caller. On success it
 * builds the ad info, an event tracker and a MaxInterstitialController, then closes the attempt in
 * the loader's tracker and resumes with a success result. On failure it stores the error on the
 * loader, detaches and destroys the ad, and resumes with a failure result. Both paths map the SDK
 * waterfall into ad info.
 */
package ads.bidding.max

import ads.maxmapping.MaxAdInfo
import ads.maxmapping.MaxWaterfallMapper
import app.floor.CustomFloorData
import app.ads.model2.AdId
import app.interstitial2.InterstitialEventTracker
import app.interstitial4.InterstitialMediatorResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import pricing.AdUnitKey
import com.lorrafen.ads.AdType

internal class InterstitialLoadListener(
    private val attemptContext: AdId,
    private val startTime: Long,
    private val owner: InterstitialLoader,
    private val adSpec: CustomFloorData,
    private val adUnitId: String,
    private val continuation: CancellableContinuation<InterstitialMediatorResult>,
    private val interstitialAd: MaxInterstitialAd
) : BaseAdListener() {

    override fun onAdLoaded(ad: MaxAd) {
        // The load start time is paired with the current time from the loader's clock, so the info
        // covers the whole load.
        val impressionData = MaxAdInfo.create(
            ad = ad,
            type = AdType.INTERSTITIAL,
            adId = attemptContext,
            timestamp = startTime,
            currentTime = owner.calendar.now(),
            customFloor = adSpec,
            floorAdUnitId = adUnitId,
            extras = null
        )
        val trackerAd = InterstitialEventTracker(
            adData = impressionData,
            revenueEnabled = false,
            di = owner.loggerDi
        )

        impressionData.run {
            owner.controllerAttemptTracker.finishAttempt(
                providerName = owner.type,
                ad = this,
                issue = null,
                customFloor = adSpec
            )
        }

        val controller = MaxInterstitialController(
            adInfo = impressionData,
            tracker = trackerAd,
            ad = interstitialAd,
            impressionListener = null,
            calendar = owner.calendar
        )

        // MAX reports revenue per impression, so multiplying by 1000 gives a per-thousand value:
        // 0.0025 becomes 2.5.
        val result = InterstitialMediatorResult.SuccessResult2(
            ad = controller,
            adInfo = MaxWaterfallMapper.map(ad.waterfall, attemptContext, AdType.INTERSTITIAL, adUnitId),
            adConfig = AdUnitKey(ad.revenue * 1000.0)
        )

        // The guard skips resuming once the caller was cancelled or already resumed.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        owner.lastError = error
        // Both listeners are detached before destroy, so no later callback reaches this listener
        // or the revenue listener.
        interstitialAd.run {
            setListener(null)
            setRevenueListener(null)
            destroy()
        }

        val errorMessage = error.message
        val waterfallItems = MaxWaterfallMapper.map(error.waterfall, attemptContext, AdType.INTERSTITIAL, adUnitId)

        val result = InterstitialMediatorResult.FailResult(
            message = errorMessage,
            adInfo = waterfallItems
        )

        if (continuation.isActive) continuation.resume(result)
    }
}
