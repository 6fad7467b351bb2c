/*
 * Logs an adapter exception at SEVERE, with its stack trace, when analytics logging is enabled.
 */
package app.analytics5

import java.util.logging.Level
import logging.AnalyticsLog

internal fun AnalyticsController.adapterError(exception: Throwable) {
    if (AnalyticsLog.isEnabled) {
        AnalyticsLog.logger.log(Level.SEVERE, exception.message.orEmpty(), exception)
    }
}
