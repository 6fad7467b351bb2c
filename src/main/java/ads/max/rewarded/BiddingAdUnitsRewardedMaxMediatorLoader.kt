/*
 * Loads a rewarded ad by trying each configured ad unit of the bidding config in turn until one
 * succeeds, recording every try on a bidding attempt. The load method runs a timeout task on the
 * IO dispatcher next to the sequential load job stored in loadJob. It returns only when both jobs
 * finish, because coroutineScope waits for its children. Between failed tries the retry strategy
 * supplies the wait, and a success resets it. Results and completion go back through the inherited
 * onResult, state and finishLoad.
 */
package ads.max.rewarded

import android.app.Activity
import maxlog.MaxMediatorLog as AdsLog
import ads.max.MaxWrapper
import ads.mediator.rewarded.RewardedMediatorParams
import ads.mediator.rewarded.RewardedResult
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediatorConfig
import ads.module.AdModuleDependencies
import ads.statefix.RetryStrategy
import app.ads.attempts.ControllerAttemptTracker
import app.ads.model2.AdId
import app.bidding.AdAttemptTracker
import app.floor.CustomFloorData
import app.lifecycle2.ApplicationStateSource
import bidding.BiddingAttemptDataImpl
import bidding.BiddingRequestResultDataImpl
import com.lorrafen.ads.AdType
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logger.LoggerDi
import tk.SessionTracker

/**
 * Keeps the bidding config and retry strategy as its own properties and passes every other
 * dependency straight to MaxMediatorLoader.
 */
internal class BiddingAdUnitsRewardedMaxMediatorLoader(
    activity: Activity,
    maxWrapper: MaxWrapper,
    config: MediatorConfig,
    val biddingConfig: BiddingConfig,
    sessionTracker: SessionTracker,
    loggerDi: LoggerDi,
    calendar: AdModuleDependencies,
    attemptLogger: AdAttemptTracker,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationStateSource,
    val adRetryTimeout: RetryStrategy
) :
    MaxMediatorLoader(
        activity,
        maxWrapper,
        config,
        calendar,
        sessionTracker,
        attemptLogger,
        loggerDi,
        controllerAttemptTracker,
        applicationTracker
    ) {

    override suspend fun load(loadParams: RewardedMediatorParams, adId: AdId) {
        // With bidding off, no ad unit is tried and no attempt is started: finishLoad(false) runs,
        // and runCatching swallows any exception it throws.
        if (!biddingConfig.isEnabled) {
            AdsLog.logger.let {
                if (it.isEnabled) {
                    it.javaLogger.log(
                        Level.FINE,
                        "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): load attempt -> disabled"
                    )
                }
            }

            kotlin.runCatching { finishLoad(false) }
            return
        }

        // A fresh attempt record is made for each load call, and each ad unit try below appends
        // one entry to it.
        biddingAttempt =
            BiddingAttemptDataImpl(AdType.REWARDED, adId)

        controllerAttemptTracker.startAttempt(placement)

        coroutineScope {
            // This job runs alongside the load job, and load stays suspended until both complete.
            launch(Dispatchers.IO) {
                loadWithTimeout(loadParams.timeoutMillis, loadParams.timeoutEnabled)
            }

            // The job is kept in loadJob so other members can reach the running loop.
            loadJob = launch {
                for ((index, item) in biddingConfig.adUnits.withIndex()) {
                    // The job is checked before each ad unit, so a cancelled job stops without
                    // starting another request.
                    if (!isActive) {
                        AdsLog.logger.let {
                            if (it.isEnabled) {
                                it.javaLogger.log(
                                    Level.FINE,
                                    "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): interrupted, skip load cycle"
                                )
                            }
                        }
                        break
                    }

                    prepareAdUnit()

                    // mark the start time of new loading request
                    val initTimeMs = clock.now()

                    AdsLog.logger.let {
                        if (it.isEnabled) {
                            it.javaLogger.log(
                                Level.FINE,
                                "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): try to load ad with adUnit $item"
                            )
                        }
                    }
                    // The floor is disabled and no review is passed, so each unit is requested
                    // plainly in list order.
                    val result =
                        loadAdUnit(
                            adUnit = item,
                            adReview = null,
                            floorData = CustomFloorData.DISABLED,
                            adId = adId
                        )

                    // Only a RewardedSuccess ends the loop early; any other result counts as a
                    // failure for this unit.
                    if (result is RewardedResult.RewardedSuccess) {
                        // The duration runs from just before loadAdUnit to now, so a try started
                        // at 1000 ms and ending at 1350 ms records 350. The revenue comes from the
                        // loaded ad's impression data.
                        biddingAttempt?.addBidding(
                            BiddingRequestResultDataImpl(
                                biddingConfig.mode.value,
                                null,
                                adUnit = item,
                                duration = clock.now() - initTimeMs,
                                maxRevenue = result.ad.getImpressionData().revenue
                            )
                        )

                        // Only a success resets the strategy; failures only advance it through
                        // nextDelay.
                        adRetryTimeout.reset()

                        AdsLog.logger.let {
                            if (it.isEnabled) {
                                it.javaLogger.log(
                                    Level.FINE,
                                    "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): return $result"
                                )
                            }
                        }
                        onResult(result)
                        break
                    } else {
                        // Record the failed request without a CPM value
                        biddingAttempt?.addBidding(
                            BiddingRequestResultDataImpl(
                                biddingConfig.mode.value,
                                null,
                                adUnit = item,
                                duration = clock.now() - initTimeMs
                            )
                        )

                        // There is no wait after the last unit. With three units, delays follow
                        // failures of the first and second only, and a third failure ends the loop
                        // at once.
                        if (index < biddingConfig.adUnits.lastIndex) {
                            val retryDelay = adRetryTimeout.nextDelay()
                            AdsLog.logger.let {
                                if (it.isEnabled) {
                                    it.javaLogger.log(
                                        Level.FINE,
                                        "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): delay $retryDelay"
                                    )
                                }
                            }
                            delay(retryDelay)
                        } else {
                            AdsLog.logger.let {
                                if (it.isEnabled) {
                                    it.javaLogger.log(
                                        Level.FINE,
                                        "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): delay skipped"
                                    )
                                }
                            }
                        }
                    }
                }

                // This point is reached after a success, after every unit fails, or after the
                // isActive break. In each case state returns to initialState and finishLoad(false)
                // runs.
                state = initialState

                finishLoad(false)
            }
        }
    }
}
