/*
 * Forwards each bid result downstream and tells the caller whether to keep requesting further
 * prices.
 */
package ads.dalvavel

import ads.bid.BidRequestResult
import ads.dalvavel.config.PoundConfig
import app.ads.core.AdInstance
import kotlinx.coroutines.flow.FlowCollector

internal class DalvaVelSkipFilter<AdT : AdInstance>(
    private val source: PoundConfig
) {
    /** Emits [item] and tells whether the flow should go on. */
    suspend operator fun invoke(collector: FlowCollector<BidRequestResult<AdT>>, item: BidRequestResult<AdT>): Boolean {
        collector.emit(item)
        // Example: with stopOnFill true a Success returns false to stop; a Fail, or stopOnFill
        // false, returns true.
        return !(source.stopOnFill && item is BidRequestResult.Success)
    }
}
