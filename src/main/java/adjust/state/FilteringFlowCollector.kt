/*
 * Passes each value to the upstream collector only when, cast to Boolean, it is true.
 */
package adjust.state

import kotlinx.coroutines.flow.FlowCollector

class FilteringFlowCollector<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T): Unit = when {
        value as Boolean -> upstream.emit(value)
        else -> Unit
    }
}
