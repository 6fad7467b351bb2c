/*
 * Forwards a numeric value downstream only when its integer value equals 100; all others are
 * dropped.
 */
package app.interstitial

import kotlinx.coroutines.flow.FlowCollector

class PauseTriggerFilter<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as Number).toInt() == 100) {
            downstream.emit(value)
        }
    }
}
