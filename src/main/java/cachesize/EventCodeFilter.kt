/*
 * Forwards only values equal to 101; the cast makes any non-Int value throw.
 */
package cachesize

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only events with code 101 downstream.
 */
internal class EventCodeFilter<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as Int) == 101) {
            downstream.emit(value)
        }
    }
}
