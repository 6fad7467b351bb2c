/*
 * Loads a bidding banner by walking the configured floors in order, asking the inherited
 * loadWithParams for an ad at each floor until one succeeds, the list runs out or the coroutine
 * stops being active. The work runs as two children of one coroutineScope: awaitInitialLoad on the
 * IO dispatcher with the params' timeout settings, and the floor loop kept in job. Because of that
 * scope, load returns only after both children finish. Every floor attempt, won or lost, is added
 * to pendingAds with its elapsed time. The retry strategy supplies the pause between failed floors
 * and is reset on success or after the last floor fails.
 */
package ads.mediator.banner

import ads.maxconfig.isEnabled
import ads.banner.BannerMediatorParams
import ads.banner.BidResult
import ads.dependencies.AdsDependencies
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediationConfig
import ads.maxmapping.MaxMappingSource
import ads.statefix.RetryStrategy
import app.ads.attempts.ControllerAttemptTracker
import app.ads.model2.AdId
import app.ads.utils.AppForegroundTracker
import app.bidding.AdAttemptTracker
import app.floor.CustomFloorData
import bidding.BiddingAttemptDataImpl
import bidding.BiddingRequestResultDataImpl
import com.lorrafen.ads.AdType
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import maxlog.BannerAdsLoggers
import time.AdModuleDependencies

/**
 * Bidding banner loader that tries to load a Max banner with each configured floor in turn.
 */
internal class BiddingBannerMaxMediatorLoader(
    dependencyContainer: MaxMappingSource,
    config: MediationConfig,
    private val biddingConfig: BiddingConfig,
    bannerViewPool: BannerViewPool,
    calendar: AdModuleDependencies,
    attemptLogger: AdAttemptTracker,
    loggerDi: AdsDependencies,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: AppForegroundTracker,
    private val adRetryTimeout: RetryStrategy,
) : BaseBiddingBannerMaxMediatorLoader(
    densityResource = dependencyContainer,
    config = config,
    viewPool = bannerViewPool,
    calendar = calendar,
    attemptLogger = attemptLogger,
    logger = loggerDi,
    attemptTracker = controllerAttemptTracker,
    applicationTracker = applicationTracker,
) {

    /**
     * When bidding is disabled, this clears the loading flag and returns before any attempt data
     * is created, so pendingAds and attemptTracker are left untouched.
     */
    override suspend fun load(params: BannerMediatorParams, adId: AdId) {
        /* Check if bidding enabled. */
        if (!biddingConfig.isEnabled()) {
            if (BannerAdsLoggers.isEnabled) {
                BannerAdsLoggers.logger.log(
                    Level.FINE,
                    "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(1): load attempt -> disabled"
                )
            }
            setLoading(false)
            return
        }

        /* Initialize bidding state. */
        pendingAds = BiddingAttemptDataImpl(AdType.BANNER, adId)
        // pendingAds is replaced with a fresh record for this adId before the loop starts, so each
        // load call collects only its own floor results.
        attemptTracker.startAttempt(adMode)

        /* Await main network timeout and launch auction. */
        coroutineScope {
            // Runs alongside the floor loop rather than before it, and coroutineScope keeps load
            // suspended until this child ends too.
            launch(Dispatchers.IO) {
                awaitInitialLoad(params.timeoutMillis, params.timeoutEnabled)
            }

            // Kept in the job field; if it is cancelled, the isActive check at the top of the next
            // floor ends the loop.
            job = launch {
                val floors = biddingConfig.getFloors()
                val iter = floors.iterator()
                // idx tracks the position of minBid in the floor list and is used only to tell
                // whether the current floor is the last one.
                var idx = 0

                for (minBid in iter) {
                    /* Attempt to bid. */

                    if (isActive) {
                        val rawPrice = minBid.customFloor
                        val startTime = clock.now()
                        if (BannerAdsLoggers.isEnabled) {
                            BannerAdsLoggers.logger.log(
                                Level.FINE,
                                "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(1): try to load ad with floor $rawPrice"
                            )
                        }

                        // Every floor is tried against the same ad unit name, with the floor
                        // passed both as minBid and wrapped in CustomFloorData with true.
                        val loadResult = loadWithParams(
                            params = params,
                            adUnitId = biddingConfig.getAdUnitName(),
                            minBid = minBid,
                            floorData = CustomFloorData(minBid, true),
                            adId = adId
                        )
                        /* If fail, await retry delay and start next cycle. */
                        if (loadResult !is BidResult.Success) {
                            // A failed floor is recorded without a cpm, and delta is the time this
                            // single attempt took by the clock.
                            pendingAds?.addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = biddingConfig.getMediatorUnit().key,
                                    customFloor = minBid.customFloor,
                                    adUnit = biddingConfig.getAdUnitName(),
                                    delta = clock.now() - startTime,
                                )
                            )
                            // Calls getFloors() again instead of reusing floors, so this check
                            // assumes the config returns a list of the same size. With three
                            // floors, failures at idx 0 and 1 each wait nextDelay(), while a
                            // failure at idx 2 skips the wait.
                            if (idx < biddingConfig.getFloors().lastIndex) {
                                val delayMs = adRetryTimeout.nextDelay()
                                if (BannerAdsLoggers.isEnabled) {
                                    BannerAdsLoggers.logger.log(
                                        Level.FINE,
                                        "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(1): delay $delayMs"
                                    )
                                }
                                delay(delayMs)
                            } else {
                                // The retry strategy is reset here and on success, and nextDelay()
                                // is called only when another floor follows.
                                adRetryTimeout.reset()
                                if (BannerAdsLoggers.isEnabled) {
                                    BannerAdsLoggers.logger.log(
                                        Level.FINE,
                                        "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(1): delay skipped"
                                    )
                                }
                            }
                        } else {
                            // The winning floor is recorded with the ad's revenue as cpm before
                            // the result is published.
                            pendingAds?.addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = biddingConfig.getMediatorUnit().key,
                                    customFloor = minBid.customFloor,
                                    adUnit = biddingConfig.getAdUnitName(),
                                    delta = clock.now() - startTime,
                                    cpm = loadResult.ad.adState.revenue,
                                )
                            )
                            adRetryTimeout.reset()
                            if (BannerAdsLoggers.isEnabled) {
                                BannerAdsLoggers.logger.log(
                                    Level.FINE,
                                    "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(1): return $loadResult"
                                )
                            }
                            // break after publishing leaves any later floors in the list untried.
                            publishResult(loadResult)
                            break
                        }
                    } else {
                        if (BannerAdsLoggers.isEnabled) {
                            BannerAdsLoggers.logger.log(
                                Level.FINE,
                                "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(1): interrupted, skip load cycle"
                            )
                        }
                        // An inactive coroutine ends the whole loop rather than skipping just one
                        // floor.
                        break
                    }
                    idx++
                }

                // Runs after the loop ends by success, by running out of floors or by the isActive
                // check: lastError takes lastBiddingError and the loading flag is cleared.
                lastError = lastBiddingError
                setLoading(false)
            }
        }
    }
}
