/*
 * Turns any flow into a Flow<Unit> by picking a collector by kind: 0 filters through
 * FilteredFlowCollector, 1 wraps the collector in RelayCollector, and any other value wraps it in
 * ForwardCollector.
 */
package com.lorrafen.ads

import forward.ForwardCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import relay.RelayCollector

internal class FlowAdapter(
    private val source: Flow<*>,
    private val kind: Int
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        when (kind) {
            0 -> {
                // The casts are unchecked, so for kind 0 the source must emit Numbers, or
                // FilteredFlowCollector throws ClassCastException while collecting.
                val mapper = FilteredFlowCollector<Any?>(collector as FlowCollector<Any?>)
                (source as Flow<Any?>).collect(mapper)
            }
            1 -> {
                (source as Flow<Any?>).collect(RelayCollector(collector))
            }
            else -> {
                (source as Flow<Any?>).collect(ForwardCollector(collector))
            }
        }
    }
}
