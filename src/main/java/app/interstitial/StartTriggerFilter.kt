/*
 * Forwards only true values to the downstream collector; false values never reach it.
 */
package app.interstitial

import kotlinx.coroutines.flow.FlowCollector

class StartTriggerFilter<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) {
            downstream.emit(value)
        }
    }
}
