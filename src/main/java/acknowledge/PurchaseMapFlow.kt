/*
 * Turns the filtered purchase flow into a flow of holders, mapping each purchase as it is
 * collected.
 */
package acknowledge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseMapFlow(private val source: PurchaseFilterFlow) : Flow<PurchaseHolder> {
    override suspend fun collect(collector: FlowCollector<PurchaseHolder>) {
        source.collect(PurchaseMapCollector(collector))
    }
}
