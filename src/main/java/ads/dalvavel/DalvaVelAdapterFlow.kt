/*
 * Turns a flow of indexed pound prices into a flow of bid results for one adapter, emitting one
 * result for each price in upstream order. Each collect wraps the downstream collector in a fresh
 * Collector, which updates the shared auction counters, decides by priority whether to request a
 * bid and forwards the outcome. The priority state in stats is shared with the rest of the
 * auction, so results depend on what other adapters have already won.
 */
package ads.dalvavel

import ads.bid.BidAdapter
import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dalvavel.logging.DalvaVelLogger
import ads.price.AdUnitKey
import ads.dalvavel.config.PoundConfig
import app.ads.core.AdInstance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.logging.Level

/**
 * Flow which maps every indexed pound price to the result of loading the adapter with that price.
 */
internal class DalvaVelAdapterFlow<AdT : AdInstance, ParamsT : BidParams>(
    private val upstream: Flow<IndexedValue<AdUnitKey>>,
    private val stats: DalvaVelAuction<*>,
    private val loader: BidAdapter<ParamsT, AdT>,
    private val config: DalvaVelLoaderImpl<AdT, *>,
    private val source: PoundConfig,
    private val request: ParamsT,
    private val bypassPriority: Boolean,
    private val bid: AdUnitKey?,
    private val poundPrices: List<AdUnitKey>
) : Flow<BidRequestResult<AdT>> {

    private class Collector<AdT : AdInstance, ParamsT : BidParams>(
        private val downstream: FlowCollector<BidRequestResult<AdT>>,
        private val stats: DalvaVelAuction<*>,
        private val loader: BidAdapter<ParamsT, AdT>,
        private val config: DalvaVelLoaderImpl<AdT, *>,
        private val source: PoundConfig,
        private val request: ParamsT,
        private val bypassPriority: Boolean,
        private val bid: AdUnitKey?,
        private val poundPrices: List<AdUnitKey>
    ) : FlowCollector<IndexedValue<AdUnitKey>> {
        /**
         * Called once per upstream price; value.index is zero-based, so the log shows positions
         * 1..poundPrices.size.
         */
        override suspend fun emit(value: IndexedValue<AdUnitKey>) {
            if (DalvaVelLogger.isEnabled) {
                DalvaVelLogger.logger.log(
                    Level.FINE,
                    "${config.tag} [DalvaVelPound][${value.index + 1}/${poundPrices.size}] ${loader.adNetwork} load with price ${value.value.price}"
                )
            }

            val priority = loader.getPriority()
            val maxPriority = stats.commonPriority
            // Each price handled by an adapter at the auction's max priority adds one to
            // completedCount, even when the request below is then skipped.
            if (maxPriority != null && priority == maxPriority) {
                // addAndGet returns the count after the increment, which the log prints as "Left".
                val left = stats.completedCount.addAndGet(1)
                if (DalvaVelLogger.isEnabled) {
                    DalvaVelLogger.logger.log(
                        Level.FINE,
                        "[DalvaVelPriority] ${stats.type} max priority bids inc. Left: $left"
                    )
                }
            }

            // pendingCount (the current winner's priority) is read again for each price, so a later
            // price can be skipped after an earlier one was requested. bypassPriority ignores it.
            val adResult = if (bypassPriority || loader.getPriority() >= stats.pendingCount.get()) {
                // Example: loader priority 3 against pendingCount 5 is skipped unless
                // bypassPriority; priority 5 or higher is requested.
                loader.requestBid(
                    price = value.value.price,
                    params = request,
                    tracker = config.attemptTracker,
                    destroyOnSuccess = bypassPriority,
                    key = bid,
                    poundMode = source.mode
                )
            } else {

                if (DalvaVelLogger.isEnabled) {
                    val tag = config.tag
                    DalvaVelLogger.logger.log(Level.FINE, "$tag ${config.adType} adapter loading skipped by priority")
                }
                // A skipped price still emits a Fail, so downstream sees one result per price; in
                // Auction.onResult its "Invalid request." error counts like any other fail reason.
                BidRequestResult.Fail(
                    adNetwork = loader.adNetwork,
                    loader.getPriority(),
                    adUnit = "",
                    price = null,
                    error = "Invalid request."
                )
            }
            downstream.emit(adResult)
        }
    }

    /**
     * No state is kept between collections; every collect starts a new Collector over upstream.
     */
    override suspend fun collect(
        collector: FlowCollector<BidRequestResult<AdT>>,
    ) {
        val flow = Collector(
            downstream = collector,
            stats = stats,
            loader = loader,
            config = config,
            source = source,
            request = request,
            bypassPriority = bypassPriority,
            bid = bid,
            poundPrices = poundPrices,
        )
        upstream.collect(flow)
    }
}
