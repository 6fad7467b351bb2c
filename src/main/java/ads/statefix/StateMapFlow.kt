/*
 * Forwards only the second value of each incoming pair to the downstream collector.
 */
package ads.statefix

import kotlinx.coroutines.flow.FlowCollector

class StateMapFlow(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Pair<Int, Any?>> {
    override suspend fun emit(value: Pair<Int, Any?>) {
        downstream.emit(value.second)
    }
}
