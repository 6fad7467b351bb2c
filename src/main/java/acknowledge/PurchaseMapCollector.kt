/*
 * Wraps each purchase that reaches it in a holder and emits it downstream in order.
 */
package acknowledge

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseMapCollector(private val downstream: FlowCollector<PurchaseHolder>) : FlowCollector<Purchase> {
    override suspend fun emit(value: Purchase) {
        downstream.emit(PurchaseHolder(value))
    }
}
