package ads.statefix

import kotlinx.coroutines.flow.FlowCollector

class StateFilterFlow(
    private val downstream: FlowCollector<Pair<Int, Any?>>
) : FlowCollector<Pair<Int, Any?>> {
    override suspend fun emit(value: Pair<Int, Any?>) {
        // Only pairs whose first value is 102 are passed on.
        if (value.first == 102) {
            // Pairs are forwarded unchanged, so downstream still sees 102 as the first value.
            downstream.emit(value)
        }
    }
}
