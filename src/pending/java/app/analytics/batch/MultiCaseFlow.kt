/*
 * Picks a wrapping collector by kind on each collection. Kind 0 passes values that truncate to 101
 * or 103, 1 uses ChannelFlowCollector, and 2 uses the FilteringCollector imported from ads.limit,
 * which the explicit import selects over the local alias. Any other value, negative ones included,
 * uses StartedStateFilter.
 */
package app.analytics.batch

import ads.limit.FilteringCollector
import app.floor.StartedStateFilter
import channels.ChannelFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MultiCaseFlow<T>(
    private val source: Flow<T>,
    private val kind: Int,
) : Flow<T> {
    // The kind selects which collector wraps the downstream one.
    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            0 -> source.collect(IntFilterCollector(collector))
            1 -> source.collect(ChannelFlowCollector(collector))
            2 -> source.collect(FilteringCollector(collector))
            else -> source.collect(StartedStateFilter(collector))
        }
    }
}
