package analytics.facebook

import analytics.module.AnalyticsLogger
import java.util.logging.Level

/**
 * Logs an error that was caught and swallowed, on the analytics module's logger.
 */
internal object ErrorLogger {

    fun logError(error: Throwable) {
        if (AnalyticsLogger.isEnabled) {
            AnalyticsLogger.logger.log(Level.SEVERE, error.message.orEmpty(), error)
        }
    }
}
