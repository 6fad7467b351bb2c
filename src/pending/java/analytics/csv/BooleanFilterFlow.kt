/*
 * Passes on only the true values from the upstream wrapper: collecting wraps the downstream
 * collector in one that drops every false, so downstream sees only true signals.
 */
package analytics.csv

import app.interstitial.TriggerFlowWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(private val upstream: TriggerFlowWrapper) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                downstream.emit(value)
            }
        }
    }
}
