package app.analytics.batch

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector2<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values are truncated to Int first, so 102.7 also passes; non-numbers throw.
        if ((value as Number).toInt() == 102) downstream.emit(value)
    }
}

/** [FilteringCollector2] under the name the ETS config flow calls it by. */
typealias FilteringCollector<T> = FilteringCollector2<T>
