/*
 * Wraps an upstream flow and picks its collector by kind: kind 0 passes on only
 * SessionState.STARTED values, and any other kind collects the upstream as Booleans through
 * TrueFilterCollector.
 */
package ads.di

import consent4.TrueFilterCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwitchableFlow(private val upstream: Flow<Any?>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        when (kind) {
            0 -> upstream.collect(StartedStateFilterCollector(collector))
            // Kinds other than 0 carry Boolean values.
            else -> @Suppress("UNCHECKED_CAST") (upstream as Flow<Boolean>).collect(TrueFilterCollector(collector as FlowCollector<Boolean>))
        }
}
