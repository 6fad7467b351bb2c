/*
 * Loads an interstitial by trying a configured list of floors one at a time, in order, until one
 * succeeds or the list runs out. Each attempt, whether it succeeds or fails, is added to a pending
 * bidding record. A timeout job runs at the same time as the floor loop, and the method returns
 * only after both finish. When bidding is disabled, the whole loop is skipped and loadAd(false)
 * runs at once.
 */
package ads.bidding.max

import android.app.Activity
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediatorConfig
import ads.maxmapping.DensityResource
import ads.statefix.RetryStrategy
import app.ads.attempts.ControllerAttemptTracker
import app.bidding.AdAttemptTracker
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
import pricing.AdUnitKey
import time.AdModuleDependencies
import ads.maxlogging.MaxLog

/**
 * Keeps the bidding config and retry strategy as its own fields and passes all other constructor
 * arguments to InterstitialLoader.
 */
internal class BiddingInterstitialMaxMediatorLoader(
  activity: Activity,
  densityResource: DensityResource,
  mediatorConfig: MediatorConfig,
  private val biddingConfig: BiddingConfig,
  loggerDi: Dependencies,
  calendar: AdModuleDependencies,
  attemptLogger: AdAttemptTracker,
  controllerAttemptTracker: ControllerAttemptTracker,
  applicationTracker: ApplicationStateSource,
  private val adRetryTimeout: RetryStrategy,
) : InterstitialLoader(
  activity,
  densityResource,
  mediatorConfig,
  calendar,
  attemptLogger,
  loggerDi,
  controllerAttemptTracker,
  applicationTracker
) {
  override suspend fun prepareAd(params: InterstitialMediatorParams, instance: app.ads.model2.AdId) {
    val adId = instance

    // The disabled path creates no pendingResult and does not start controller attempt tracking.
    if (!biddingConfig.isEnabled) {
      if (MaxLog.enabled) {
        MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(1): load attempt -> disabled")
      }
      loadAd(false)
      return
    }

    // A new record replaces any earlier one, so each prepareAd call records only its own floor
    // attempts.
    pendingResult = BiddingAttemptDataImpl(AdType.INTERSTITIAL, adId)

    controllerAttemptTracker.startAttempt(type)

    // Suspends until both the timeout job and the floor loading loop have completed
    loadTimeout = coroutineScope {
      // The timeout job runs on the IO dispatcher, so its scheduling does not wait on the floor
      // loop's dispatcher.
      launch(Dispatchers.IO) {
        scheduleTMax(params.timeoutMillis, params.timeoutEnabled)
      }

      launch {

        // Floors are tried in list order, and the index is used only to decide whether to wait
        // after a failed floor.
        for ((index, floor) in biddingConfig.floors.withIndex()) {

          waitForeground()

          // This is checked after waiting for the foreground, so a cancellation during that wait
          // stops the loop before another load starts.
          if (!isActive) {
            if (MaxLog.enabled) {
              MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(1): interrupted, skip load cycle")
            }
            break
          }

          val start = calendar.currentTimeMillis()

          val floorData = CustomFloorData(AdUnitKey(floor.value), isEnabled = true)

          if (MaxLog.enabled) {
            MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(1): try to load ad with floor ${floor.value}")
          }

          val result = loadInterstitial(
            biddingConfig.adUnitId, AdUnitKey(floor.value), floorData, adId
          )

          // Only a SuccessResult2 ends the loop early. Every other result counts as a failed
          // floor.
          if (result is InterstitialMediatorResult.SuccessResult2) {
            pendingResult?.addBidding(
              BiddingRequestResultDataImpl(
                mode = biddingConfig.mode.value,
                customFloor = floor.value,
                adUnit = biddingConfig.adUnitId,
                delta = calendar.now() - start,
                cpm = result.ad.adState.revenue,
                adSource = result.ad.adState.adSource,
              )
            )

            // The retry strategy is reset only here, on success.
            adRetryTimeout.reset()

            if (MaxLog.enabled) {
              MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(1): return $result")
            }
            publishResult(result)
            break
          }

          // A failed floor is recorded with no cpm and a null adSource.
          pendingResult?.addBidding(
            BiddingRequestResultDataImpl(
              mode = biddingConfig.mode.value,
              customFloor = floor.value,
              adUnit = biddingConfig.adUnitId,
              delta = calendar.now() - start,
              adSource = null
            )
          )

          // The loop waits only between floors. For example, with three floors that all fail,
          // nextDelay is called twice, and the third failure skips the wait.
          if (index < biddingConfig.floors.lastIndex) {
            val delayMs = adRetryTimeout.nextDelay()
            if (MaxLog.enabled) {
              MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(1): delay $delayMs")
            }
            delay(delayMs)
          } else {
            if (MaxLog.enabled) {
              MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(1): delay skipped")
            }
          }
        }

        // This runs however the loop ended, whether through success, interruption or running out
        // of floors.
        loadAd(false)
      }
    }
  }
}
