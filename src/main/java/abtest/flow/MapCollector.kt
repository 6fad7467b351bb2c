/*
 * Replaces each emitted map with its "ab_waterfall" entry, or null if absent, before forwarding
 * it.
 */
package abtest.flow

import kotlinx.coroutines.flow.FlowCollector

class MapCollector<T>(
    private val upstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        upstream.emit((value as Map<*, *>).get("ab_waterfall"))
    }
}
