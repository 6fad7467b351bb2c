/*
 * On each collect, runs the upstream through a FilteredStringCollector so only strings passing its
 * filter reach the caller.
 */
package app.config.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredStringFlow(
    private val upstream: Flow<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FilteredStringCollector(collector))
    }
}
