package app.analytics5

import com.lorrafen.analytics.event.Event
import analytics.event.EventInfo
import kotlinx.coroutines.flow.FlowCollector
import analytics.module.AnalyticsLogger
import java.util.logging.Level

internal class FilteredEventFlow<T>(
    private val upstream: FlowCollector<T>,
    private val controller: AnalyticsController
) : FlowCollector<T> {
    /**
     * An event passes only if its name is in the events config or it is an EventInfo. Any
     * other event is logged and dropped.
     */
    override suspend fun emit(value: T) {
        val event = value as Event
        when {
            controller.eventInfos().containsKey(event.name) || event is EventInfo ->
                upstream.emit(value)
            else ->
                if (AnalyticsLogger.isEnabled) {
                    AnalyticsLogger.logger.log(Level.SEVERE, "Unable to send event without service info: $event")
                }
        }
    }
}
