package app.analytics5

import analytics2.Adapter
import android.util.Log
import com.lorrafen.analytics.event.CustomEvent
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import logging.AnalyticsLog

/**
 * Filter [upstream] based on analytics [adapter] configuration and gdpr consent.
 */
internal class FilteredEventFlow2(
    private val upstream: SharedFlow<CustomEvent>,
    private val adapter: Adapter,
    private val controller: AnalyticsController
) : Flow<CustomEvent> {

    override suspend fun collect(collector: FlowCollector<CustomEvent>) {
        upstream.collect { event ->
            val isAvailable = event.eventInfo.services.contains(adapter.id.value)
            val isGdprApproved = !controller.isReady &&
                    !adapter.isGdprRequired &&
                    adapter.supportsGdpr

            if (!isAvailable) {
                Log.w("AnalyticsDisabled", "${adapter.id}: gdpr event disabled $event")
            }

            if (!isGdprApproved) {
                // This check avoids building the message string when logging is off.
                if (AnalyticsLog.isEnabled) {
                    AnalyticsLog.logger.log(Level.WARNING, "${adapter.id}: Skip gdpr event $event")
                }
            }

            // An event is emitted only when both checks pass. Each failing check is logged on its
            // own, so one event can log twice.
            if (isGdprApproved && isAvailable) {
                collector.emit(event)
            }
        }
    }
}
