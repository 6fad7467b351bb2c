/*
 * Wraps an Int flow so that its collectors see only the value 101, by routing each upstream
 * emission through the nested filter.
 */
package app.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReloadTriggerFlow(val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ReloadTriggerFilter(collector))
    }

    class ReloadTriggerFilter<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // toInt truncates, so 101 passes, while 100 or 102 are dropped.
            if ((value as Number).toInt() == 101) {
                downstream.emit(value)
            }
        }
    }
}
