/*
 * Passes only true values to the wrapped collector and drops false ones; MappedBooleanFlow uses it
 * for kind 0.
 */
package consent4

import bx.FlowCollector

internal class BooleanFilterCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {

    override suspend fun emit(unsafeValue: Boolean) {
        if (unsafeValue) {
            upstream.emit(unsafeValue)
        }
    }
}
