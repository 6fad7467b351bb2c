/*
 * Forwards only true values to the wrapped collector and drops every false emission.
 */
package consent4

import kotlinx.coroutines.flow.FlowCollector

internal class TrueFilterCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {

    override suspend fun emit(unsafeValue: Boolean) {
        if (unsafeValue) {
            upstream.emit(unsafeValue)
        }
    }
}
