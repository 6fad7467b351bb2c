/*
 * Connects one MAX banner load to the coroutine waiting for its bid. The loader builds one of
 * these for each request and passes the same view as both `ad` and `adToDestroy`. Whichever MAX
 * callback fires first resumes `continuation` with a `BidResult`. On failure, the callback stores
 * the MAX error on the loader, and if the request is still loading it clears the view. On success,
 * it builds impression data, wraps the view with its logger and bid price, marks loading done and
 * closes the attempt before resuming.
 */
package ads.mediator.banner

import ads.banner.logger.BannerAdLogger
import app.floor.CustomFloorData
import app.ads.model2.AdId
import ads.maxmapping.MaxImpressionData
import ads.maxmapping.createWaterfallInfo
import ads.banner.BannerMediatorParams
import ads.banner.BidResult
import ads.placement.AdPlacement
import app.banner4.BannerContainer
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import app.ads.model.AdType
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BannerLoadCallback(
    val adUnit: AdId,
    val startTime: Long,
    val loader: BaseBiddingBannerMaxMediatorLoader,
    val placement: AdPlacement,
    val adUnitId: String,
    val adLoader: BannerContainer,
    val request: BannerMediatorParams,
    val ad: BannerAdView,
    val loading: AtomicBoolean,
    val continuation: CancellableContinuation<BidResult>,
    val adToDestroy: BannerAdView
) : BaseBannerAdListener() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

        // `finishLoading` later reads this field and passes its message to `finishAttempt`, so a
        // failed request is reported under the latest MAX error.
        loader.lastError2 = error

        // The view is cleared only while the request is in flight. Once `onAdLoaded` has set
        // `loading` to false, a later failure leaves the delivered view alone.
        if (loading.get()) {
            adToDestroy.clear()
        }

        val result: BidResult = BidResult.ErrorResult(
            error.message,
            createWaterfallInfo(
                error.waterfall,
                adUnit,
                AdType.BANNER,
                null
            )
        )

        // The `isActive` guard stops a second callback, or a cancelled waiter, from resuming the
        // continuation again, which would throw.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoaded(ad: MaxAd) {

        val adType = AdType.BANNER

        // The impression runs from `startTime`, taken when the request began, to the loader's
        // clock now.
        val adId: MaxImpressionData = MaxImpressionData.create(
            ad,
            adType,
            adUnit,
            startTime,
            loader.calendar.now(),
            placement,
            adUnitId,
            null
        )

        val result = BidResult.SuccessResult2(
            MaxBannerAd(
                this.ad,
                adId,
                BannerAdLogger(
                    adId,
                    adLoader,
                    false,
                    request,
                    loader.logger
                ),
                null
            ),
            createWaterfallInfo(
                ad.waterfall,
                adUnit,
                adType,
                null
            ),
            CustomFloorData(ad.revenue * 1000.0)
        )

        // Cleared before the attempt is closed and the continuation resumed, so a failure callback
        // arriving later does not clear this view.
        loading.set(false)
        loader.attemptTracker.finishAttempt(
            loader.adMode,
            adId,
            null,
            placement,
            impressionId = adId.impressionId,
            extras = adId.extras
        )

        if (continuation.isActive) continuation.resume(result)
    }
}
