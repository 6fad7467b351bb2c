/*
 * Turns each Result from the shared source into its event, or null when it failed, so downstream
 * collectors see failures as nulls.
 */
package app.analytics5

import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class EventFlow(
    private val source: MutableSharedFlow<Result<Event>>
) : Flow<Event?> {
    override suspend fun collect(collector: FlowCollector<Event?>) {
        // A shared flow never completes, so this collect suspends until its coroutine is
        // cancelled.
        source.collect { value ->
            collector.emit(value.getOrNull())
        }
    }
}
