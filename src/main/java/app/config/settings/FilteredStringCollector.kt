/*
 * Wraps a collector and forwards only values that pass isNotNullOrEmpty; rejected values are
 * dropped silently, with nothing emitted.
 */
package app.config.settings

import app.util.isNotNullOrEmpty
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredStringCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotNullOrEmpty()) {
            downstream.emit(value)
        }
    }
}
