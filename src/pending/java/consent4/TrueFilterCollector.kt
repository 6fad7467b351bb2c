package consent4

import bx.FlowCollector

/**
 * Applies the same true-only filter as BooleanFilterCollector; false never reaches upstream.
 */
internal class TrueFilterCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {

    override suspend fun emit(unsafeValue: Boolean) {
        if (unsafeValue) {
            upstream.emit(unsafeValue)
        }
    }
}
