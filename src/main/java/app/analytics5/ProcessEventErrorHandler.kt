/*
 * Logs a processing failure's message at SEVERE when analytics logging is enabled, without the
 * stack trace.
 */
package app.analytics5

import java.util.logging.Level
import logging.AnalyticsLog

internal fun AnalyticsController.processEventError(exception: Throwable) {
    if (AnalyticsLog.isEnabled) {
        AnalyticsLog.logger.log(Level.SEVERE, "Processed event error ${exception.message.orEmpty()}")
    }
}
