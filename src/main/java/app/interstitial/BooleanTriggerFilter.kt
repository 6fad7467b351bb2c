/*
 * Forwards each value downstream only when it is true; false values are silently dropped.
 */
package app.interstitial

import kotlinx.coroutines.flow.FlowCollector

class BooleanTriggerFilter<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) {
            downstream.emit(value)
        }
    }
}
