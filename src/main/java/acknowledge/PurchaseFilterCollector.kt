/*
 * Passes on only purchases that are in the purchased state and not yet acknowledged. Pending and
 * already acknowledged purchases are dropped.
 */
package acknowledge

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a Purchase, or the cast throws.
        if (!(value as Purchase).isAcknowledged && value.purchaseState == Purchase.PurchaseState.PURCHASED) {
            downstream.emit(value)
        }
    }
}
