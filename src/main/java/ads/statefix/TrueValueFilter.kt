/*
 * Passes on only true values. False is dropped, and a non-Boolean value fails the cast.
 */
package ads.statefix

import kotlinx.coroutines.flow.FlowCollector

internal class TrueValueFilter<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) {
            downstream.emit(value)
        }
    }
}
