package analytics.postbid

import ads.bid.BidAdapter
import ads.bid.BidRequestResult
import ads.bid.NetworkAttemptKey
import ads.dalvavel.config.PoundConfig
import app.ads.model2.AdId

/**
 * An auction opens with onAuctionStart. Each network then gets onDalvaVelLoadStart and
 * onDalvaVelResult, and onAuctionFinish or onAuctionFail closes it. A null result marks no attempt
 * as lost.
 */
interface DalvaVelTracker {

  fun onAuctionStart(impressionId: AdId, time: Long)

  fun onAuctionFinish(result: BidRequestResult.Success<*>?)

  fun onDalvaVelResult(result: BidRequestResult<*>, attemptKey: NetworkAttemptKey)

  fun onAuctionFail(result: BidRequestResult.Success<*>?, error: String?)

  fun clearAttempts()

  fun onDalvaVelResultReused(
    adapter: BidAdapter<*, *>,
    result: BidRequestResult.Success<*>,
    initPrice: Double?,
    mediationFloor: Double,
    poundMode: PoundConfig.Mode
  )

  fun onDalvaVelLoadStart(
    adapter: BidAdapter<*, *>,
    attemptKey: NetworkAttemptKey,
    initPrice: Double?,
    mediationFloor: Double,
    poundMode: PoundConfig.Mode
  )

}
