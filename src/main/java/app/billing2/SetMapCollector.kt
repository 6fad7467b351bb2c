/*
 * Turns each set of purchases into a list holding only the unacknowledged ones. It emits even when
 * that list is empty.
 */
package app.billing2

import billing.BillingPurchase
import kotlinx.coroutines.flow.FlowCollector

internal class SetMapCollector(
    private val collector: FlowCollector<List<BillingPurchase>>
) : FlowCollector<Set<BillingPurchase>> {
    override suspend fun emit(
        value: Set<BillingPurchase>
    ) = collector.emit(
        value.filter { !it.acknowledged }
    )
}
