package analytics2

import logging.AnalyticsLog
import java.util.logging.Level

internal class TrackingErrorHandler(private val adapter: Adapter) {
    /**
     * Only logs the failure at FINE when logging is enabled. The error is not rethrown.
     */
    operator fun invoke(error: Throwable) {
        val log = AnalyticsLog
        val level = Level.FINE
        if (log.isEnabled) {
            log.logger.log(level, "Tracking error ${error.message} to ${adapter.id}")
        }
    }
}
