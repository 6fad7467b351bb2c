package app.interstitial

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector<T>(
    val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    // Passes on only values that are false.
    override suspend fun emit(value: T) {
        // A null or non-Boolean value makes this cast throw.
        if (!(value as Boolean)) {
            downstream.emit(value)
        }
    }
}
