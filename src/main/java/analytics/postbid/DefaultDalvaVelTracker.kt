/*
 * Collects per-network post-bid attempts for one auction and reports them through
 * DalvaVelAttemptReporter. onAuctionStart opens the auction. onDalvaVelLoadStart registers an
 * AttemptInfo under its NetworkAttemptKey with a start time from calendar, and onDalvaVelResult
 * fills in timing, price and errors. onAuctionFinish reports and removes only finished attempts,
 * leaving unfinished ones for a later auction, while onAuctionFail reports every attempt and
 * clears the map. Both send a report only if an auction was started, and both reset
 * currentAuction.
 */
package analytics.postbid

import ads.bid.BidAdapter
import ads.bid.BidRequestResult
import ads.bid.NetworkAttemptKey
import ads.dalvavel.config.PoundConfig
import dalvavel.DalvaVelLogger as EasyDalvaVelLogger
import ads.module.AdModuleDependencies
import analytics.postbid.model.AttemptResult
import analytics.postbid.model.AuctionAttempt
import analytics2.EventTracker
import app.ads.model2.AdId
import app.util.isNotNullOrEmpty
import com.lorrafen.ads.AdType
import java.util.Collections
import java.util.Locale
import java.util.logging.Level

internal class DefaultDalvaVelTracker(
  private val trackerId: AdType,
  private val calendar: AdModuleDependencies,
  analytics: EventTracker,
  adUnitId: String?
) : DalvaVelTracker {

  private val logTag = "[DalvaVelAttemptTracker-$trackerId]"
  private val reporter: DalvaVelAttemptReporter = DalvaVelAttemptReporter(analytics, adUnitId)
  /**
   * Filled by onDalvaVelLoadStart and emptied by onAuctionFinish, onAuctionFail and clearAttempts.
   * Registering an existing key replaces its earlier attempt.
   */
  private val attempts: MutableMap<NetworkAttemptKey, AttemptResult.AttemptInfo> = Collections.synchronizedMap(
    mutableMapOf()
  )
  /**
   * Null outside an auction; onAuctionFinish and onAuctionFail report nothing while it is null.
   */
  private var currentAuction: AuctionAttempt.AuctionStart? = null

  /** Start new auction: collect data */
  override fun onAuctionStart(impressionId: AdId, time: Long) {
    currentAuction = AuctionAttempt.AuctionStart(
      trackerId = trackerId,
      impressionId = impressionId,
      startTime = time
    )
  }

  /** Finishes the current auction, reporting and removing its finished attempts. */
  override fun onAuctionFinish(result: BidRequestResult.Success<*>?) {
    currentAuction?.let { auction ->
      val finishedAttempts = attempts.filterValues { it.finished }

      for (iterator in finishedAttempts.entries.iterator()) {
        val (key, value) = iterator.key to iterator.value

        attempts.remove(key)

        // Only attempts from the result's network change. With result (X, unitA), attempt (X,
        // unitA) gets lost = true, (X, unitB) with a bid gets "Low Bid Price", and attempts from
        // other networks stay as they are.
        if (result != null && key.adNetwork == result.adNetwork) {
          if (key.adUnit == result.adUnit) {
            value.lost = true
          } else if (value.hasBid) {
            value.error = "Low Bid Price"
          }
        }

        // Every reported attempt gets the result's adSource, or null when there is no result.
        val adState = result?.ad?.adState
        val adSource = adState?.adSource
        value.adSource = adSource

        // 1. Collecting results of all finished ad attempts
        auction.attempts.add(value.toResult())
      }

      // 2. Sending auction report
      reporter.sendAttemptEvent(
        AuctionAttempt(auction.trackerId, auction.impressionId, auction.startTime, auction.attempts)
      )
    }

    if (EasyDalvaVelLogger.enabled) {
      EasyDalvaVelLogger.logger.log(Level.FINE, "$logTag onAuctionFinishWithBidsReuse bids left: ${attempts.keys}")
    }

    // Reset even when no auction was open.
    currentAuction = null
  }

  /** Handle post bid result for single network */
  override fun onDalvaVelResult(result: BidRequestResult<*>, attemptKey: NetworkAttemptKey) {
    if (EasyDalvaVelLogger.enabled) {
      val isSuccess = result is BidRequestResult.Success
      EasyDalvaVelLogger.logger.log(Level.FINE, "$logTag onDalvaVelResult (success: $isSuccess) for $attemptKey")
    }

    // Results for keys never registered by onDalvaVelLoadStart are ignored.
    attempts[attemptKey]?.apply {
      // Elapsed time since onDalvaVelLoadStart. For example, start 1000 and now 1350 give 350.
      loadTime = calendar.now() - startTime
      finished = true
      when (result) {
        is BidRequestResult.Success -> {
          val ad = result.ad
          mediaType = ad.adState.mediaType
          mediationId = ad.adState.mediationId
          network = ad.adState.network.networkName

          price = result.price
          hasBid = true

          sequence = result.sequence
          // A positive sequence marks a reused result (see onDalvaVelResultReused). Its timing
          // then comes from the ad's own timestamp with zero load time, which replaces the value
          // set just above.
          if (sequence > 0) {
            startTime = ad.adState.timestamp
            loadTime = 0
          }
        }
        is BidRequestResult.Fail -> {
          val resultError = result.error
          // A null or empty error becomes "Unknown error", and a failed bid may still record a
          // price.
          error = if (resultError.isNotNullOrEmpty()) resultError else "Unknown error"
          result.price?.let { price = it.price }
        }
        else -> {}
      }
    }
  }

  /** Finishes the current auction, reporting all attempts and clearing them. */
  override fun onAuctionFail(result: BidRequestResult.Success<*>?, error: String?) {
    currentAuction?.let { auction ->
      for (iterator in attempts.entries.iterator()) {
        val keyAttempt = iterator.key to iterator.value
        val networkName = keyAttempt.first.adNetwork
        val attempt = keyAttempt.second

        // Unlike onAuctionFinish, the winning attempt here is matched by uuid rather than ad unit.
        if (result != null && networkName == result.adNetwork) {
          // current network attempt
          val uuid = result.uuid
          if (keyAttempt.first.uuid == uuid) {
            attempt.lost = true
          } else if (attempt.hasBid) {
            attempt.error = "Low Bid Price"
          }

        } else {
          // if load time is not set, set it
          if (attempt.loadTime == 0L) {
            attempt.loadTime = calendar.now() - attempt.startTime
          }

          // Only unfinished attempts take the failure error, so errors already set by their own
          // results are kept.
          if (!attempt.finished && error != null) {
            attempt.error = error
          }
        }

        val adState = result?.ad?.adState
        val adSource = adState?.adSource
        attempt.adSource = adSource

        auction.attempts.add(attempt.toResult())
      }

      reporter.sendAttemptEvent(
        AuctionAttempt(auction.trackerId, auction.impressionId, auction.startTime, auction.attempts)
      )
    }

    // Cleared even without an open auction, so no attempt carries over after a failure.
    attempts.clear()
    currentAuction = null
  }

  override fun clearAttempts() {
    if (EasyDalvaVelLogger.enabled) {
      EasyDalvaVelLogger.logger.log(Level.FINE, "$logTag clearAllAttemptsInfo")
    }
    // Leaves currentAuction unchanged, so an open auction continues with an empty attempt list.
    attempts.clear()
  }

  /** Tracks an attempt whose bid result is reused */

  override fun onDalvaVelResultReused(adapter: BidAdapter<*, *>,
                                     result: BidRequestResult.Success<*>,
                                     initPrice: Double?,
                                     mediationFloor: Double,
                                     poundMode: PoundConfig.Mode) {

    val adUnit = result.adUnit

    // A reused result needs sequence > 0. A zero is logged as severe and nothing is recorded.
    if (result.sequence == 0) {
      if (EasyDalvaVelLogger.enabled) {
        EasyDalvaVelLogger.logger.log(
          Level.SEVERE,
          "$logTag onDalvaVelResultReused with reused==0: ${adapter.adNetwork}, $adUnit. Reused: ${result.sequence}"
        )
      }
      return
    }

    if (EasyDalvaVelLogger.enabled) {
      EasyDalvaVelLogger.logger.log(
        Level.FINE,
        "$logTag onDalvaVelResultReused: (${adapter.adNetwork}, $adUnit). Reused: ${result.sequence}"
      )
    }

    // Registers and immediately completes the attempt under a key built from the result. Because
    // sequence > 0, onDalvaVelResult then takes its start time from the ad's timestamp.
    val attemptKey = NetworkAttemptKey(result.adNetwork, adUnit, result.uuid)
    onDalvaVelLoadStart(adapter, attemptKey, initPrice, mediationFloor, poundMode)
    onDalvaVelResult(result, attemptKey)
  }

  override fun onDalvaVelLoadStart(adapter: BidAdapter<*, *>,
                                  attemptKey: NetworkAttemptKey, initPrice: Double?,
                                  mediationFloor: Double, poundMode: PoundConfig.Mode) {

    if (EasyDalvaVelLogger.enabled) {
      EasyDalvaVelLogger.logger.log(Level.FINE, "$logTag onDalvaVelLoadStart $attemptKey")
    }

    AttemptResult.AttemptInfo(
      adNetwork = adapter.adNetwork.networkName.lowercase(Locale.ROOT),
      bidFloor = adapter.getBidFloor(),
      priority = adapter.getPriority(),
      poundMode = poundMode,
      initPrice = initPrice,
      mediationFloor = mediationFloor
    ).apply {
      // Start time from calendar, used later by onDalvaVelResult and onAuctionFail to compute
      // loadTime.
      startTime = calendar.now()
      adUnit = attemptKey.adUnit
      attempts[attemptKey] = this
    }
  }

}
