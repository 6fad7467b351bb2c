package ads.bidding.max

import ads.maxmapping.MaxImpressionData.Companion.toImpressionData2
import ads.maxmapping.toWaterFallItems
import app.floor.CustomFloorData
import app.ads.model2.AdId
import app.interstitial2.InterstitialEventTracker
import app.interstitial4.InterstitialMediatorResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdType
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import adunit.AdUnitKey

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
        // The finish time is read when the callback runs. For example, a start of 1200 and a
        // finish of 1500 give a 300 load span.
        val impressionData = ad.toImpressionData2(
            densityResource = AdType.INTERSTITIAL,
            previousAdContext = attemptContext,
            loadStartedTs = startTime,
            loadFinishTs = owner.calendar.now(),
            customFloorData = adSpec,
            adUnitId = adUnitId,
            adSourceBundle = null
        )
        val trackerAd = InterstitialEventTracker(
            ad = impressionData,
            debugMode = false,
            loggerDi = owner.loggerDi
        )

        // The attempt is closed as successful before the result is delivered, so it is recorded
        // even if the caller has already been cancelled.
        impressionData.run {
            owner.controllerAttemptTracker.finishAttempt(
                adNetwork = owner.adNetwork,
                impressionData = this,
                error = null,
                customFloorData = adSpec,
                impressionId = this.impressionId,
                adUnitId = this.adUnitId
            )
        }

        val controller = MaxInterstitialController(
            ad = impressionData,
            adEvents = trackerAd,
            interstitialAd = interstitialAd,
            activity = null,
            calendar = owner.calendar
        )

        // The floor key is revenue times 1000. For example, revenue 0.0025 gives 2.5.
        val result = InterstitialMediatorResult.SuccessResult2(
            controller = controller,
            waterfallItems = ad.waterfall.toWaterFallItems(
                previousAdContext = attemptContext,
                densityResource = AdType.INTERSTITIAL,
                customFloorData = null
            ),
            floorUnitKey = AdUnitKey(ad.revenue * 1000.0)
        )

        // A second resume would throw, and a cancelled caller no longer waits. The isActive check
        // guards against both.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        owner.lastError3 = error
        // Both listeners are detached before destroy, so this failed ad sends nothing more to
        // them.
        interstitialAd.run {
            setListener(null)
            setRevenueListener(null)
            destroy()
        }

        val errorMessage = error.message
        val waterfallItems = error.waterfall.toWaterFallItems(
            previousAdContext = attemptContext,
            densityResource = AdType.INTERSTITIAL,
            customFloorData = null
        )

        val result = InterstitialMediatorResult.FailResult(
            errorMessage = errorMessage,
            waterfallItems = waterfallItems
        )

        // Guarded for the same reason as the success path.
        if (continuation.isActive) continuation.resume(result)
    }
}
