/*
 * Turns one of three upstreams into a Flow<Any?> by mode. Mode 0 sends each Long id through
 * ImmediateSendCollector, mode 1 collects the a property of the n1_2 upstream through
 * DayValueCollector, and any other mode goes through ConfigMapper. The upstream and the collector
 * must match the mode, or the casts throw ClassCastException when the flow is collected.
 */
package app.analytics.batch

import bx.n1_2
import cachesize.CacheSizeTracker
import cachesize.ConfigMapper
import config.triggers.DayValueCollector
import config.triggers.DayValueProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the upstream through the collector selected by mode.
class SwitchingFlow(val mode: Int, val upstream: Any, val collector: Any) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(callback: FlowCollector<Any?>) {
        when (mode) {
            0 -> (upstream as Flow<Long>).collect(ImmediateSendCollector(callback as FlowCollector<Unit>, collector as ImmediateEventController))
            1 -> ((upstream as n1_2<*>).a as Flow<Any?>).collect(DayValueCollector(callback, collector as DayValueProvider))
            else -> (upstream as Flow<Any?>).collect(ConfigMapper(callback, collector as CacheSizeTracker))
        }
    }
}
