/*
 * Wraps the metrics logger with level shortcuts whose messages are built only while logging is on.
 */
package metrics.log

import java.util.logging.Level
import logging.Logger2

/**
 * Logger of the metrics module and its config triggers.
 */
internal object MetricsLog : Logger2("MetricsModule", "com.lorrafen.metrics") {

    /**
     * c, d and i log at CONFIG, FINE and INFO with no throwable.
     */
    inline fun c(message: () -> String) = log(Level.CONFIG, null, message)

    inline fun d(message: () -> String) = log(Level.FINE, null, message)

    inline fun i(message: () -> String) = log(Level.INFO, null, message)

    /**
     * w and e attach error, which may be null, to the record.
     */
    inline fun w(error: Throwable?, message: () -> String) = log(Level.WARNING, error, message)

    inline fun e(error: Throwable?, message: () -> String) = log(Level.SEVERE, error, message)

    inline fun log(level: Level, error: Throwable?, message: () -> String) {
        if (isEnabled) {
            logger.log(level, message(), error)
        }
    }
}
