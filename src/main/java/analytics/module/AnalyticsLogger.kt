package analytics.module

import logging.Logger2
import java.util.logging.Level

/**
 * The analytics module's logger, read as `AnalyticsLogger.isEnabled` / `AnalyticsLogger.logger`.
 */
internal object AnalyticsLogger : Logger2("AnalyticsModule", "com.lorrafen.analytics") {
    /** This logger, as callers that reach it through a holder name it. */
    val log: AnalyticsLogger
        get() = this

    /** Logs [message] with [error] at WARNING while this logger is on. */
    fun warning(message: String, error: Throwable) {
        if (isEnabled) {
            logger.log(Level.WARNING, message, error)
        }
    }
}
