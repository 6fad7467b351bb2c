/*
 * Sits between a bid flow and a downstream collector, reading and writing the loader's per-network
 * cachedLoaders and cachedResults maps; non-success results are emitted unchanged.
 */
package ads.dalvavel

import ads.bid.BidAdapter
import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dalvavel.logging.DalvaVelLogger
import ads.dalvavel.config.PoundConfig
import app.ads.core.AdInstance
import kotlinx.coroutines.flow.FlowCollector
import adunit.AdUnitKey
import java.util.logging.Level

/**
 * Keeps only the better of the new and the cached successful bid per network;
 * the losing one is destroyed. A destroyed new bid is not emitted.
 */
class ReuseLoadFlowCollector<AdT : AdInstance, BidParamsT : BidParams>(
        private val loader: DalvaVelLoaderCacheImpl<AdT, BidParamsT>,
        private val adapter: BidAdapter<*, *>,
        private val priceInfo: AdUnitKey?,
        private val bidMeta: PoundConfig.Mode,
        private val collector: FlowCollector<BidRequestResult<AdT>?>,
) {
    suspend fun collect(state: BidRequestResult<AdT>) {
        if (state is BidRequestResult.Success) {
            // Set on every success before the comparison, including a bid that then wins and is
            // emitted.
            state.destroyed = true
            val newCachedLoader = loader.cachedLoaders[adapter.adNetwork]
            if (newCachedLoader != null) {
                // Tags the bid with the cached loader's reuse count; with no cached loader, the
                // sequence keeps its prior value.
                state.sequence = newCachedLoader.reuseCount
            }
            val oldCachedResult = loader.cachedResults[adapter.adNetwork]
            // Uses the cached entry's result as the baseline; with no entry, null is passed to
            // isBetterBid.
            if (!state.isBetterBid(oldCachedResult?.dalvaVelResult)) {
                if (DalvaVelLogger.isEnabled) {
                    DalvaVelLogger.logger.log(Level.FINE, "[Reuse] destroy losing NEW pound bid")
                }
                // Loss is reported before destroy, and the return skips the emit below.
                state.reportLoss()
                state.destroy()
                return
            } else {
                val cachedResult = DalvaVelLoaderCacheImpl.CachedDalvaVelResult(
                        dalvaVelResult = state,
                        mediatorPriceCpm = priceInfo?.price,
                        dalvaVelFloorCpm = state.dalvaVelFloor,
                        poundMode = bidMeta,
                )
                // put returns the entry it replaced, so the displaced old bid is destroyed only
                // after the new one is cached.
                val destroyable = loader.cachedResults.put(adapter.adNetwork, cachedResult)
                if (destroyable != null) {
                    if (DalvaVelLogger.isEnabled) {
                        DalvaVelLogger.logger.log(Level.FINE, "[Reuse] destroy losing OLD pound bid")
                    }
                    val destroyResult = destroyable.dalvaVelResult
                    destroyResult.reportLoss()
                    destroyResult.destroy()
                }
            }
        }
        // Reached by non-success results and by winning successes.
        collector.emit(state)
    }
}
