/*
 * Wraps an event flow so each event is emitted as a CustomEvent, looking up the controller's
 * EventInfo map by event name for every event.
 */
package app.analytics5

import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import analytics.event.EventInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transform [Event] to [CustomEvent], taking the stored EventInfo for the event name when there is one.
 */
internal class MappedEventFlow(
    private val upstream: Flow<Event>,
    private val controller: AnalyticsController
) : Flow<CustomEvent> {

    override suspend fun collect(collector: FlowCollector<CustomEvent>) {
        upstream.collect { event ->
            val eventInfo = controller.eventInfos()[event.name]

            // A stored EventInfo wins even over an existing CustomEvent's own info; with no stored
            // entry, a non-CustomEvent is cast to EventInfo.
            val customEvent = when {
                eventInfo != null -> CustomEvent(event, eventInfo)
                event is CustomEvent -> event
                else -> CustomEvent(event, event as EventInfo)
            }

            collector.emit(customEvent)
        }
    }
}
