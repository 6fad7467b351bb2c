package analytics2

import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.flow.FlowCollector
import logging.AnalyticsLog
import java.util.logging.Level

internal class TrackingErrorHandler(private val adapter: Adapter) {
    /**
     * Only logs the failure at FINE when logging is enabled. Nothing is emitted to the collector
     * and the error is not rethrown.
     */
    suspend operator fun invoke(collector: FlowCollector<Event>, error: Throwable) {
        val log = AnalyticsLog.log
        val level = Level.FINE
        if (log.isEnabled) {
            log.logger.log(level, "Tracking error ${error.message} to ${adapter.id}")
        }
    }
}
