/*
 * Loads a banner by trying a configured list of ad units one at a time and stopping at the first
 * one whose load returns a success. Each try is recorded on a bidding attempt with its ad unit and
 * duration, and successes also carry the ad's revenue. Between failed tries it waits for a delay
 * taken from a retry strategy, which is reset once a result is published or the list runs out. A
 * timeout routine runs on the IO dispatcher next to the loop inside one coroutine scope, so load
 * returns only after both have finished.
 */
package ads.mediator.banner

import app.bidding.AdAttemptTracker
import bidding.BiddingAttemptDataImpl
import bidding.BiddingRequestResultDataImpl
import com.lorrafen.ads.AdType
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediationConfig
import app.ads.attempts.ControllerAttemptTracker
import ads.dependencies.AdsDependencies
import app.floor.CustomFloorData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ads.utils.AppForegroundTracker
import max.MaxMapping
import maxlog.MaxLog
import ads.banner.BannerMediatorParams
import ads.banner.BidResult
import app.ads.model2.AdId
import ads.statefix.RetryStrategy
import time.Calendar
import java.util.logging.Level

/**
 * Adds sequential multi-ad-unit loading to the base loader; only the bidding config and the retry
 * strategy are kept here, and everything else goes to the base class.
 */
internal class BiddingAdUnitsBannerMaxMediatorLoader(
    maxMapping: MaxMapping,
    config: MediationConfig,
    private val biddingConfig: BiddingConfig,
    bannerViewPool: BannerViewPool,
    calendar: Calendar,
    attemptLogger: AdAttemptTracker,
    loggerDi: AdsDependencies,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: AppForegroundTracker,
    private val adRetryTimeout: RetryStrategy,
) : BaseBiddingBannerMaxMediatorLoader(
        maxMapping,
        config,
        bannerViewPool,
        calendar,
        attemptLogger,
        loggerDi,
        controllerAttemptTracker,
        applicationTracker,
    ) {
    /**
     * Every path through this method ends with state work and finish(false). The disabled path
     * calls finish(false) right away, without starting an attempt.
     */
    override suspend fun load(
        srcData: BannerMediatorParams,
        uuid: AdId,
    ) {
        if (!biddingConfig.isEnabled) {
            MaxLog.log.let { log ->
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): load attempt -> disabled",
                    )
                }
            }
            finish(false)
            return
        }

        // A new attempt object is made on each call, so records from an earlier load are not
        // carried into this one.
        biddingAttempt = BiddingAttemptDataImpl(AdType.BANNER, uuid)
        controllerAttemptTracker.startAttempt(adProvider)
        // coroutineScope suspends until both launched children complete, so the caller stays
        // blocked while the timeout routine and the load loop run.
        coroutineScope {
                launch(Dispatchers.IO) {
                    scheduleTMax(srcData.timeoutMillis, srcData.timeoutEnabled)
                }

                // The loop runs in its own job, stored in the inherited field, so it can be
                // cancelled apart from the timeout coroutine.
                job = launch {
                    val floorData = CustomFloorData.ENABLED
                    for ((index, adUnit) in biddingConfig.adUnits.withIndex()) {
                        // The check runs before each ad unit. After cancellation the loop stops
                        // before it starts another load and falls through to the idle and finish
                        // steps below.
                        if (!isActive) {
                            MaxLog.log.let { log ->
                                if (log.isEnabled) {
                                    log.logger.log(
                                        Level.FINE,
                                        "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): interrupted, skip load cycle",
                                    )
                                }
                            }
                            break
                        }
                        // The start time is taken before the load, so the recorded duration covers
                        // only this ad unit's request.
                        val start = dateTimeRepository.now()
                        MaxLog.log.let { log ->
                            if (log.isEnabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): try to load ad with adUnit $adUnit",
                                )
                            }
                        }
                        when (
                            val bidResult =
                                loadWithParams(
                                    params = srcData,
                                    adUnitId = adUnit,
                                    floor = null,
                                    placement = floorData,
                                    adId = uuid,
                                )
                        ) {
                            is BidResult.Success -> {
                                // Only the success record carries maxRevenue, taken from the
                                // loaded ad's state.
                                biddingAttempt?.addBidding(
                                    BiddingRequestResultDataImpl(
                                        mode = biddingConfig.modeConfig.mode,
                                        adapterName = null,
                                        adUnit = adUnit,
                                        duration = dateTimeRepository.now() - start,
                                        maxRevenue = bidResult.ad.adState.revenue,
                                    ),
                                )
                                // The reset means the next load call starts its delays from the
                                // strategy's initial value, not from where this run stopped.
                                adRetryTimeout.reset()
                                MaxLog.log.let { log ->
                                    if (log.isEnabled) {
                                        log.logger.log(
                                            Level.FINE,
                                            "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): return $bidResult",
                                        )
                                    }
                                }
                                publishResult(bidResult)
                                state = idleState
                                finish(false)
                                // return@launch leaves only the loop coroutine and skips the
                                // post-loop finish, so finish runs exactly once on success.
                                return@launch
                            }
                            else -> {
                                biddingAttempt?.addBidding(
                                    BiddingRequestResultDataImpl(
                                        mode = biddingConfig.modeConfig.mode,
                                        adapterName = null,
                                        adUnit = adUnit,
                                        duration = dateTimeRepository.now() - start,
                                    ),
                                )
                                // No delay after the last ad unit
                                if (index < biddingConfig.adUnits.lastIndex) {
                                    // With three ad units, delays follow failures at index 0 and
                                    // 1. Index 2 equals lastIndex and goes to the reset branch.
                                    val delay = adRetryTimeout.nextDelay()
                                    MaxLog.log.let { log ->
                                        if (log.isEnabled) {
                                            log.logger.log(
                                                Level.FINE,
                                                "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): delay $delay",
                                            )
                                        }
                                    }
                                    // delay is cancellable, so cancelling the job during a wait
                                    // ends the loop here as well.
                                    delay(delay)
                                } else {
                                    // After the last failure the strategy is reset, so the backoff
                                    // does not grow across separate load calls.
                                    adRetryTimeout.reset()
                                    MaxLog.log.let { log ->
                                        if (log.isEnabled) {
                                            log.logger.log(
                                                Level.FINE,
                                                "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): delay skipped",
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is reached only when every ad unit failed or the loop was interrupted.
                    // The state returns to idle and nothing is published.
                    state = idleState
                    finish(false)
                }
            }
    }
}
