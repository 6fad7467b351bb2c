/*
 * Passes on only numeric values whose truncated Int is 101, so 101.9 passes. A value that is not a
 * Number fails the cast.
 */
package analytics.csv

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector<T>(

private val downstream: FlowCollector<T>

) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only the value 101 is passed on
        (value as Number).toInt().takeIf { it == 101 }?.let {
            downstream.emit(value)
        }
    }
}
