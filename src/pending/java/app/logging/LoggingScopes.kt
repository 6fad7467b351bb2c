/*
 * Supplies two coroutine scopes, one on Dispatchers.IO and one on Dispatchers.Default. Each has
 * its own job from Config.createJob, and both share a handler that logs uncaught failures.
 */
package app.logging

import config.Config
import debug.DebugLogs
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * A set of scopes for logging purpose.
 */
object LoggingScopes {
    private val handler = CoroutineExceptionHandler { _, e ->
        val log = DebugLogs.instance
        // When debug logging is off, the handler does nothing, so uncaught exceptions from these
        // scopes leave no trace.
        if (log.isEnabled) {
            log.logger.log(Level.SEVERE, "Unhandled Exception Received: ${e.message}", e)
        }
    }

    val loggingScope: CoroutineScope = CoroutineScope(Config.createJob() + Dispatchers.IO + handler)
    val reportingScope: CoroutineScope = CoroutineScope(Config.createJob() + Dispatchers.Default + handler)
}
