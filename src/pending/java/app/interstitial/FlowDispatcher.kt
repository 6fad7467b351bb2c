/*
 * Picks a collection path by kind: kind 0 collects source as b2_2 through LoadedStateFilter, and
 * any other kind collects it as a plain Flow through RetryTriggerFilter.
 */
package app.interstitial

import ads.statefix.RetryTriggerFilter
import bx.b2_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowDispatcher(
    val source: Flow<*>,
    val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val filter = LoadedStateFilter(collector)
                // A source that is not a b2_2 throws ClassCastException here before anything is
                // collected.
                @Suppress("UNCHECKED_CAST")
                (source as b2_2).collect(filter)
            }

            else -> {
                val filter = RetryTriggerFilter(collector)
                @Suppress("UNCHECKED_CAST")
                (source as Flow<Any?>).collect(filter)
            }
        }
    }
}
