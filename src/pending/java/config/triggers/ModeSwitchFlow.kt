/*
 * Picks a collector wrapper from indexNumber each time the flow is collected. Index 0 keeps
 * state-101 sessions through SessionFilter, index 1 uses EtsFilterCollector, and any other index
 * uses EventCodeFilter.
 */
package config.triggers

import app.analytics.batch.EtsFilterCollector
import cachesize.EventCodeFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ModeSwitchFlow(
    val source: Flow<Any?>,
    val indexNumber: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (indexNumber) {
            0 -> source.collect(SessionFilter(collector))
            1 -> source.collect(EtsFilterCollector(collector))
            else -> source.collect(EventCodeFilter(collector))
        }
    }
}
