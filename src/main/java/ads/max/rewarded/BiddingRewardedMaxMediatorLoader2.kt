/*
 * Loads a rewarded ad by trying the bidding floors from BiddingConfig one after another. With
 * bidding off, it only calls loadAd(false). Otherwise it starts a new BiddingAttemptDataImpl and a
 * controller ad cycle. It then runs delayed with the params' timeout settings alongside a job that
 * awaits initialization, calls loadBidding for each floor and records each outcome. That job
 * publishes the first RewardedSuccess and waits adRetryTimeout.nextDelay() between failed floors.
 * When the floor loop ends, the same job sets currentState and calls loadAd(muted = false).
 */
package ads.max.rewarded

import android.app.Activity
import app.ads.model2.AdId
import app.analytics.Dependencies
import app.bidding.AdAttemptTracker
import bidding.BiddingAttemptDataImpl
import bidding.BiddingRequestResultDataImpl
import com.lorrafen.ads.AdType
import app.floor.CustomFloorData
import app.lifecycle2.ApplicationStateSource
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediatorConfig
import maxlog.MaxMediatorLog
import maxmapping.MaxWrapper
import ads.mediator.rewarded.RewardedMediatorParams
import ads.mediator.rewarded.RewardedResult
import app.ads.AdUnitKey
import ads.statefix.RetryStrategy
import tk.SessionTracker
import time.AdModuleDependencies
import app.ads.attempts.ControllerAttemptTracker
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class BiddingRewardedMaxMediatorLoader2(
    activity: Activity,
    maxWrapper: MaxWrapper,
    config: MediatorConfig,
    private val biddingConfig: BiddingConfig,
    sessionTracker: SessionTracker,
    loggerDi: Dependencies,
    calendar: AdModuleDependencies,
    attemptLogger: AdAttemptTracker,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationStateSource,
    private val adRetryTimeout: RetryStrategy,
) : BaseMaxMediatorLoader(
    activity = activity,
    maxWrapper = maxWrapper,
    mediatorConfig = config,
    sessionTracker = sessionTracker,
    calendar = calendar,
    adAttemptLogger = attemptLogger,
    loggerDi = loggerDi,
    controllerAttemptTracker = controllerAttemptTracker,
    applicationTracker = applicationTracker
) {

    override suspend fun load(params: RewardedMediatorParams, adId: AdId) {
        // When bidding is off, no floors are tried and no bidding attempt or ad cycle is started.
        // runCatching discards any exception from loadAd(false), so load returns normally either
        // way.
        if (!biddingConfig.isEnabled) {
            val log = MaxMediatorLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(1): load attempt -> disabled")
            }
            runCatching { loadAd(false) }
            return
        }

        // A new attempt object replaces the previous one on each call, so it holds only this
        // cycle's floors. One result is added per floor tried, whether it succeeded or not.
        biddingAttempt = BiddingAttemptDataImpl(
            adType = AdType.REWARDED,
            impressionId = adId,
        )

        // The cycle is started before either coroutine is launched, so it is already open when
        // delayed or the first floor request runs.
        controllerAttemptTracker.startAdCycle(attemptSource)

        // coroutineScope returns only after both launched children finish, so load returns once
        // the whole cycle is over.
        coroutineScope {
            // Runs concurrently with the floor loop on the IO dispatcher. Because coroutineScope
            // waits for it, load cannot return before delayed finishes, even if an ad was already
            // published.
            launch(Dispatchers.IO) {
                delayed(
                    pipeConnectionTimeout = params.timeoutMillis,
                    enabled = params.timeoutEnabled
                )
            }
            loadJob = launch {
                // Tries each bidding floor in turn until an ad loads or the scope is cancelled
                run cycle@{
                    biddingConfig.getPrices().forEachIndexed { index, price ->
                        val floor = price.value
                        // delay throws when the job is cancelled, so this check catches
                        // cancellation that happens while loadBidding still returns normally.
                        // Leaving through return@cycle still runs the lines after the run block.
                        if (!isActive) {
                            val log = MaxMediatorLog.log
                            if (log.isEnabled) {
                                log.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(1): interrupted, skip load cycle")
                            }
                            return@cycle
                        }
                        awaitInitialization()

                        // start and the later timeSource.now() give the per-floor delta in both
                        // branches. A floor started at 1000 and answered at 1350 is recorded with
                        // a delta of 350.
                        val start = timeSource.now()
                        val customFloorData = CustomFloorData(
                            value = AdUnitKey(floor),
                            isEnabled = true
                        )
                        val tryLog = MaxMediatorLog.log
                        if (tryLog.isEnabled) {
                            tryLog.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(1): try to load ad with floor $floor")
                        }
                        val bidResult = loadBidding(
                            biddingAdUnitId = biddingConfig.getAdUnitId(),
                            floorPrice = AdUnitKey(floor),
                            customFloorData = customFloorData,
                            adId = adId
                        )
                        // Only a success carries cpm and adSource, taken from the loaded ad's
                        // impression data. Failures record only the priority, floor, ad unit and
                        // delta.
                        if (bidResult is RewardedResult.RewardedSuccess) {
                            biddingAttempt?.addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = biddingConfig.getPriority().value,
                                    customFloor = floor,
                                    adUnit = biddingConfig.getAdUnitId(),
                                    delta = timeSource.now() - start,
                                    cpm = bidResult.ad.getImpressionData().revenue,
                                    adSource = bidResult.ad.getImpressionData().adSource
                                )
                            )
                            // The retry strategy is reset only here. Failed floors leave it as
                            // their nextDelay calls left it.
                            adRetryTimeout.reset()
                            val returnLog = MaxMediatorLog.log
                            if (returnLog.isEnabled) {
                                returnLog.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(1): return $bidResult")
                            }
                            publishResult(bidResult)
                            return@cycle
                        } else {
                            biddingAttempt?.addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = biddingConfig.getPriority().value,
                                    customFloor = floor,
                                    adUnit = biddingConfig.getAdUnitId(),
                                    delta = timeSource.now() - start
                                )
                            )
                        }

                        // No delay follows the last floor. With three prices, lastIndex is 2, so
                        // floors 0 and 1 wait nextDelay() and floor 2 goes straight to the end of
                        // the loop.
                        val hasMore = index < biddingConfig.getPrices().lastIndex
                        if (hasMore) {
                            val timeout = adRetryTimeout.nextDelay()
                            val delayLog = MaxMediatorLog.log
                            if (delayLog.isEnabled) {
                                delayLog.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(1): delay $timeout")
                            }
                            delay(timeout)
                        } else {
                            val skipLog = MaxMediatorLog.log
                            if (skipLog.isEnabled) {
                                skipLog.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(1): delay skipped")
                            }
                        }
                    }
                }
                // Reached after the loop whether it ended with a published success, by running out
                // of floors or through the isActive check.
                this@BiddingRewardedMaxMediatorLoader2.currentState = state

                loadAd(muted = false)
            }
        }
    }
}
