/*
 * Forwards only the value 101 to the wrapped collector; MappedConsentFlow uses it for kind 0.
 */
package consent4

import bx.FlowCollector

internal class ConsentFilterCollector(
    private val upstream: FlowCollector<Int>,
) : FlowCollector<Int> {

    override suspend fun emit(unsafeValue: Int) {
        if (unsafeValue == 101) {
            upstream.emit(unsafeValue)
        }
    }
}
