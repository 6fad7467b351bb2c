/*
 * Implements every DalvaVelTracker callback with an empty body, so an AdLoadListener can be handed
 * to code that needs a tracker while recording nothing about auction starts, finishes, failures,
 * loads or reused results.
 */
package ads.factory

import analytics.dalvavel.DalvaVelTracker
import ads.bid.BidAdapter
import ads.bid.BidRequestResult
import ads.bid.NetworkAttemptKey
import app.ads.model2.AdId
import ads.dalvavel.config.PoundConfig

class AdLoadListener : DalvaVelTracker {

    override fun onAuctionStart(impressionId: AdId, time: Long) {
    }

    override fun onAuctionFinish(result: BidRequestResult.Success<*>?) {
    }

    override fun onDalvaVelResult(result: BidRequestResult<*>, attemptKey: NetworkAttemptKey) {
    }

    override fun onAuctionFail(result: BidRequestResult.Success<*>?, auctionLogicTag: String?) {
    }

    /**
     * The class holds no state, so there are no attempts for clearAttempts to drop.
     */
    override fun clearAttempts() {
    }

    override fun onDalvaVelLoadStart(
        adapter: BidAdapter<*, *>,
        attemptKey: NetworkAttemptKey,
        rtbPrice: Double?,
        floorPrice: Double,
        poundMode: PoundConfig.Mode,
    ) {
    }

    override fun onDalvaVelResultReused(
        adapter: BidAdapter<*, *>,
        result: BidRequestResult.Success<*>,
        rtbPrice: Double?,
        floorPrice: Double,
        poundMode: PoundConfig.Mode,
    ) {
    }
}
