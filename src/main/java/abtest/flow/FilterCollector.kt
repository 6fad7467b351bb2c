/*
 * Forwards each value to the wrapped collector only when it is a non-empty string; a value that is
 * not a String fails the cast.
 */
package abtest.flow

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as String).length > 0) {
            upstream.emit(value)
        }
    }
}
