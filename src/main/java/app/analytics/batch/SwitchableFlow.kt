/*
 * Wraps the collector of each collection of the source flow in a filter chosen by kind. Kind 0
 * keeps only values that truncate to 102, and every other kind uses NewSessionFilter.
 */
package app.analytics.batch

import config.triggers.NewSessionFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwitchableFlow<T>(
    private val source: Flow<T>,
    private val kind: Int,
) : Flow<T> {
    // The kind selects which collector wraps the downstream one.
    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            0 -> source.collect(FilteringCollector2(collector))
            else -> source.collect(NewSessionFilter(collector))
        }
    }
}
