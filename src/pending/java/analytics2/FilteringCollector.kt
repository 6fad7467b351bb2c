/*
 * Passes values to the delegate only when the adapter accepts them. Every value is cast to
 * CustomEvent, so any other type throws ClassCastException.
 */
package analytics2

import com.lorrafen.analytics.event.CustomEvent
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector<T>(
    private val delegate: FlowCollector<T>,
    private val adapter: AnalyticsAdapter
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (adapter.accepts(value as CustomEvent)) {
            delegate.emit(value)
        }
    }
}
