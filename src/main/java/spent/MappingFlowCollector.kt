package spent

import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a number throws ClassCastException. Fractions are truncated by
        // toInt.
        val sessionState = (value as Number).toInt()
        // Only these two session states count toward the tracked time.
        val stable =
            sessionState == 101 ||
                sessionState == 103
        downstream.emit(stable)
    }
}
