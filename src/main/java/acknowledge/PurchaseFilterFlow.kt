/*
 * Wraps a purchase flow so that collecting it sends every purchase through the acknowledgement
 * filter before it reaches the given collector.
 */
package acknowledge

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseFilterFlow(private val source: Flow<Purchase>) : Flow<Purchase> {
    override suspend fun collect(collector: FlowCollector<Purchase>) {
        source.collect(PurchaseFilterCollector(collector))
    }
}
