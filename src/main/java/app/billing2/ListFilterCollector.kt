/*
 * Wraps a downstream flow collector and passes on a list only when it has at least one element, so
 * empty lists are dropped.
 */
package app.billing2

import kotlinx.coroutines.flow.FlowCollector

internal class ListFilterCollector<T>(
    private val collector: FlowCollector<List<T>>,
) : FlowCollector<MutableList<T>> {
    override suspend fun emit(
        value: MutableList<T>
    ) {
        if (value.isNotEmpty()) collector.emit(value)
    }
}
