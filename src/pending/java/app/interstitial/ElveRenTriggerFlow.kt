/*
 * Adapts the Int flow in source.a so its collectors see only the value 4: collect wraps the
 * caller's collector in a filter that forwards 4 unchanged and drops everything else.
 */
package app.interstitial

import bx.n1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ElveRenTriggerFlow(
    val source: n1_2
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        val filter = ElveRenTriggerFilter(collector)
        source.a.collect(filter)
    }

    // Passes on only the value 4.
    class ElveRenTriggerFilter(
        val downstream: FlowCollector<Int>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (value != 4) return
            downstream.emit(value)
        }
    }
}
