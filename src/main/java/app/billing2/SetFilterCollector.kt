/*
 * Wraps a downstream flow collector and passes on a set only when it contains at least one
 * element.
 */
package app.billing2

import kotlinx.coroutines.flow.FlowCollector

internal class SetFilterCollector<T>(
    private val collector: FlowCollector<Set<T>>,
) : FlowCollector<MutableSet<T>> {
    override suspend fun emit(
        value: MutableSet<T>
    ) {
        if (value.isNotEmpty()) collector.emit(value)
    }
}
