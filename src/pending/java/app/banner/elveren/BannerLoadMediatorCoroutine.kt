/*
 * Runs one mediator bid for a banner cycle and folds the outcome back into it. loadMediator wraps
 * loadResult, which asks the cycle's delegate to load with the current request and mediator
 * settings, in an optional timeout. Timeouts and ordinary failures become an ErrorResult, while
 * other cancellation propagates. It then resets the cycle tracker, updates the price holder or
 * fallback policy, and applies the result with the request's custom floor value.
 */
package app.banner.elveren

import ads.banner.BannerMediatorParams
import ads.banner.BidResult
import ads.banner.BidResult.ErrorResult
import ads.banner.BidResult.SuccessResult2
import bannerlog.easyBanner
import java.util.logging.Level
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class BannerLoadMediatorCoroutine(private val cycle: BannerAdCycle) {

    internal suspend fun CoroutineScope.loadMediator() = with(cycle) {
        val enableTimeout = config.getMediatorConfig2().isTimeoutEnabled()
        val timeoutMillis = config.getMediatorConfig2().getTimeoutMillis()
        val bidResult = runCatching {
            if (enableTimeout) {
                withTimeout(timeoutMillis) { loadResult() }
            } else {
                loadResult()
            }
        }.getOrElse { exception ->
            if (exception is TimeoutCancellationException) {
                ErrorResult("tmax")
            } else if (exception is CancellationException) {
                // Rethrown so that cancelling the surrounding coroutine is not swallowed by
                // runCatching.
                throw exception
            } else {
                if (easyBanner.isEnabled) {
                    easyBanner.logger.log(
                        Level.SEVERE,
                        "${cycle.logPrefix()} Mediator finished with exception",
                        exception
                    )
                }
                // A failure with no message yields an ErrorResult with an empty error string.
                ErrorResult(exception.message.orEmpty())
            }
        }

        if (easyBanner.isEnabled) {
            easyBanner.logger.log(Level.INFO, "${cycle.logPrefix()} Mediator finished with $bidResult")
        }

        // Applies to success and error alike, but only when the result carries ad info.
        bidResult.getAdInfo()?.let { cycle.cycleTracker.reset(it) }

        when (bidResult) {
            is SuccessResult2 -> {
                priceHolder.update(bidResult.ad.createBanner(cycle.dalvaVelConfig))
                cycle.applyLoadResult(
                    ad = bidResult.ad,
                    galdaLor = cycle.request.customFloor.value,
                )
            }
            is ErrorResult -> {
                // Only errors notify the fallback policy; both branches pass the same custom floor
                // value.
                cycle.fallbackPolicy.onError()
                cycle.applyLoadResult(
                    error = bidResult.error,
                    galdaLor = cycle.request.customFloor.value,
                )
            }
        }
    }

    /**
     * Timeout settings also go inside the params, so the delegate receives them even when
     * loadMediator applies no outer timeout.
     */
    private suspend fun loadResult(): BidResult = with(cycle) {
        clock.delegate.load(
            id = this.request.impressionId,
            params = BannerMediatorParams(
                enabled = config.getMediatorConfig2().isTimeoutEnabled(),
                timeoutMillis = config.getMediatorConfig2().getTimeoutMillis(),
                customGaldaLor = request.customFloor,
                attemptTracker = attemptTracker,
                priceHolder = priceHolder,
                placement = placement
            )
        )
    }
}
