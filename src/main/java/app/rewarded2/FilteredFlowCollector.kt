/*
 * Forwards only values equal to 5 to the wrapped collector; a value that is not a Number makes the
 * cast throw.
 */
package app.rewarded2

import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only state 5 is passed on
        if ((value as Number).toInt() == 5) {
            downstream.emit(value)
        }
    }
}
