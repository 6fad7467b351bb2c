/*
 * When kind is 0, wraps the upstream flow with PauseTriggerFilter, so only 100 passes; any other
 * kind uses TriggerFilterCollector instead.
 */
package app.interstitial

import app.triggers.TriggerFilterCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TriggerFlowWrapper(val upstream: Flow<Any?>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> upstream.collect(PauseTriggerFilter(collector))
            else -> upstream.collect(TriggerFilterCollector(collector))
        }
    }
}
