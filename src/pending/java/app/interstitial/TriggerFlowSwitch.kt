/*
 * Chooses, by kind, which filtering collector wraps the downstream collector when this flow is
 * collected: 0 uses BooleanTriggerFilter, 1 LoadingFilterCollector, 2 StateFixFilterCollector, and
 * any other kind CommonFilterCollector.
 */
package app.interstitial

import app.common.CommonFilterCollector
import app.loading.LoadingFilterCollector
import app.statefix.StateFixFilterCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TriggerFlowSwitch(val upstream: Flow<Any?>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> upstream.collect(BooleanTriggerFilter(collector))
            1 -> upstream.collect(LoadingFilterCollector(collector))
            2 -> upstream.collect(StateFixFilterCollector(collector))
            else -> upstream.collect(CommonFilterCollector(collector))
        }
    }
}
