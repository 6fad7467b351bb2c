/*
 * Emits a Completed result built from the adapter's network and priority, a state that
 * NotLoadedFilter rejects.
 */
package ads.dalvavel

import ads.bid.BidAdapter
import ads.bid.BidParams
import ads.bid.BidRequestResult
import app.ads.core.AdInstance
import bx.r1_2

class ReuseLoadStartedEmitter<AdT : AdInstance, BidParamsT : BidParams>(
        private val collector: r1_2,
        private val adapter: BidAdapter<BidParamsT, out AdT>,
) {
    suspend fun emitStarted() {
        val requestResult = BidRequestResult.Completed(adapter.adNetwork, adapter.priority)
        collector.emit(requestResult)
    }
}
