/*
 * Takes exceptions that no analytics coroutine handled and writes them to the analytics log. When
 * that log is off, they are dropped without a trace.
 */
package handlers

import analyticslog.AnalyticsLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs an analytics job's unhandled exception while analytics logging is on.
 */
object ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * It is keyed by CoroutineExceptionHandler, so any scope that includes it sends its uncaught
     * failures here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The message string is only built after the enabled check.
        if (AnalyticsLog.isEnabled) {
            AnalyticsLog.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
        }
    }
}
