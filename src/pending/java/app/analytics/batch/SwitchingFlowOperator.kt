/*
 * Collects an upstream through one of four collectors chosen by mode. Mode 0 filters counts by the
 * batch threshold with EventsCountLimitFilter, mode 1 uses DayValueFlow, mode 2 uses
 * AbGroupMapper, and any other mode uses ConnectionRestoredCollector. Each branch casts the
 * operator to the type its collector needs, so a mode paired with the wrong operator throws
 * ClassCastException on collect.
 */
package app.analytics.batch

import app.abtest.AbGroupMapper
import app.abtest.AbGroupStore
import config.triggers.DayTrigger
import config.triggers.DayValueFlow
import consent4.ConnectionRestoredCollector
import consent4.ConsentManager2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the upstream through the operator selected by mode.
class SwitchingFlowOperator(val mode: Int, val upstream: Any, val operator: Any) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> (upstream as Flow<Long>).collect(EventsCountLimitFilter(collector as FlowCollector<Long>, operator as BatchSendController))
            1 -> (upstream as Flow<Any?>).collect(DayValueFlow(collector, operator as DayTrigger))
            2 -> (upstream as Flow<Any?>).collect(AbGroupMapper(collector, operator as AbGroupStore))
            else -> (upstream as Flow<Any?>).collect(ConnectionRestoredCollector(collector, operator as ConsentManager2))
        }
    }
}
