/*
 * Loads an interstitial by trying the configured bidding ad units one after another and stopping
 * at the first one that succeeds. When bidding is disabled, it goes straight to loadAd(false).
 * Otherwise it opens a fresh attempt record in pendingResult and starts a timeout task next to the
 * ad-unit loop. Each tried unit adds one bidding result to the record, and the shared retry
 * strategy sets the pause between failed units.
 */
package ads.bidding.max

import android.app.Activity
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediatorConfig
import ads.maxlogging.MaxLog
import ads.maxmapping.DensityResource
import ads.statefix.RetryStrategy
import app.ads.attempts.ControllerAttemptTracker
import app.ads.model2.AdId
import app.bidding.AdAttemptTracker
import app.dependencies.AdModuleDependencies
import app.floor.CustomFloorData
import app.interstitial4.InterstitialMediatorParams
import app.interstitial4.InterstitialMediatorResult
import app.lifecycle2.ApplicationStateSource
import bidding.BiddingAttemptDataImpl
import bidding.BiddingRequestResultDataImpl
import com.lorrafen.ads.AdType
import firstparty.Dependencies
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The mediator goes to the base loader as adType and mediatorConfig as extraParamsProvider;
 * biddingConfig and adRetryTimeout are used only by the bidding path below.
 */
internal class BiddingAdUnitsInterstitialMaxMediatorLoader(
    activity: Activity,
    mediator: DensityResource,
    mediatorConfig: MediatorConfig,
    private val biddingConfig: BiddingConfig,
    loggerDi: Dependencies,
    calendar: AdModuleDependencies,
    attemptLogger: AdAttemptTracker,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationStateSource,
    private val adRetryTimeout: RetryStrategy,
) : InterstitialLoader(
    activity = activity,
    adType = mediator,
    extraParamsProvider = mediatorConfig,
    calendar = calendar,
    attemptLogger = attemptLogger,
    loggerDi = loggerDi,
    controllerAttemptTracker = controllerAttemptTracker,
    applicationTracker = applicationTracker
) {
    /**
     * On the bidding path, coroutineScope suspends this call until both launched children have
     * completed.
     */
    override suspend fun prepareAd(params: InterstitialMediatorParams, adId: AdId) {
        if (!biddingConfig.isEnabled) {
            val log = MaxLog
            if (log.enabled) {
                log.backend.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(2): load attempt -> disabled")
            }
            // With bidding disabled, no attempt record is created and no ad unit is tried.
            loadAd(false)
        } else {
            // A new record replaces any left from an earlier call, and the later addBidding calls
            // go through a safe call on it.
            pendingResult = BiddingAttemptDataImpl(AdType.INTERSTITIAL,adId)
            controllerAttemptTracker.startAttempt(type)
            // The value assigned to loadTimeout is the last expression in the block, which is the
            // Job of the second launch.
            loadTimeout = coroutineScope {
                launch(Dispatchers.IO) {
                    // This runs on the IO dispatcher at the same time as the ad-unit loop, using
                    // the timeout length and flag from params.
                    scheduleTMax(params.timeoutMillis,params.timeoutEnabled)
                }
                launch {
                    // Leaving the loop (success, interruption or no more ad units) always finishes the load cycle below
                    run loop@{
                        // The labelled run is needed because a plain return from the
                        // forEachIndexed lambda would only move on to the next unit, while
                        // return@loop leaves the whole iteration.
                        biddingConfig.adUnits.forEachIndexed { index, adUnit ->
                            waitForeground()
                            // This isActive belongs to the launched coroutine, and it is checked
                            // after waiting for the foreground, so a cancellation during that wait
                            // stops the cycle before another load starts.
                            if (isActive) {
                                // Taking startTime after the foreground wait keeps background time
                                // out of delta; for example, a start of 1000 and a finish of 1450
                                // give a delta of 450.
                                val startTime = calendar.currentTimeMillis()
                                val log = MaxLog
                                if (log.enabled) {
                                    log.backend.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(2): try to load ad with adUnit $adUnit")
                                }
                                val result = loadInterstitial(adUnit, null, CustomFloorData.DISABLED, adId)
                                if (result is InterstitialMediatorResult.SuccessResult2) {
                                    pendingResult?.addBidding(
                                        BiddingRequestResultDataImpl(
                                            mode = biddingConfig.mode.value,
                                            customFloor = null,
                                            adUnit = adUnit,
                                            delta = calendar.currentTimeMillis() - startTime,
                                            cpm = result.ad.adState.revenue,
                                            adSource = result.ad.adState.adSource
                                        )
                                    )
                                    // The retry strategy is reset on success, before nextDelay is
                                    // next used.
                                    adRetryTimeout.reset()
                                    val resultLog = MaxLog
                                    if (resultLog.isEnabled) {
                                        resultLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(2): return $result")
                                    }
                                    publishResult(result)
                                    return@loop
                                } else {
                                    // A failed unit is recorded without a cpm and with a null
                                    // adSource.
                                    pendingResult?.addBidding(
                                        BiddingRequestResultDataImpl(
                                            mode = biddingConfig.mode.value,
                                            customFloor = null,
                                            adUnit = adUnit,
                                            delta = calendar.currentTimeMillis() - startTime,
                                            adSource = null
                                        )
                                    )
                                }
                                // The pause happens only between units, so three units get at most
                                // two delays and none after the last.
                                if (index < biddingConfig.adUnits.lastIndex) {
                                    val delayTime = adRetryTimeout.nextDelay()
                                    val delayLog = MaxLog
                                    if (delayLog.isEnabled) {
                                        delayLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(2): delay $delayTime")
                                    }
                                    delay(delayTime)
                                } else {
                                    val skipLog = MaxLog
                                    if (skipLog.isEnabled) {
                                        skipLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(2): delay skipped")
                                    }
                                }
                            } else {
                                val log = MaxLog
                                if (log.enabled) {
                                    log.backend.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(2): interrupted, skip load cycle")
                                }
                                // An interrupted cycle records nothing for this unit.
                                return@loop
                            }
                        }
                    }
                    // The load listener has left the last load error in lastError, which the
                    // finished cycle reports.
                    loadAd(false)
                }
            }
        }
    }
}
