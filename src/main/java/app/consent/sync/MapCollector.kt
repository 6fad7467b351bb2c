/*
 * Replaces every upstream value with Unit; a non-numeric value makes the cast throw.
 */
package app.consent.sync

import kotlinx.coroutines.flow.FlowCollector

class MapCollector<T>(
    val upstream: FlowCollector<Unit>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as Number).toInt()
        upstream.emit(Unit)
    }

}
