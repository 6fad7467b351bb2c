/*
 * Wraps an Int flow so that collectors see only the value 101. Each collect wraps the caller's
 * collector in a filtering collector, so values such as 100 or 102 never reach it.
 */
package consent4

import bx.Flow
import bx.FlowCollector

internal class ConsentCodeFlow(
    private val upstream: Flow<Int>,
) : Flow<Int> {

    private class ConsentCodeCollector(
        private val downstream: FlowCollector<Int>,
    ) : FlowCollector<Int> {
        override suspend fun emit(unsafeValue: Int) {
            if (unsafeValue == 101) {
                downstream.emit(unsafeValue)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ConsentCodeCollector(collector))
    }
}
