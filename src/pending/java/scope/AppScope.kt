/*
 * Provides a process-wide coroutine scope that combines a job from ScopeJobs, the background
 * dispatcher, and an exception handler. The handler logs uncaught coroutine exceptions at SEVERE,
 * but only when AppLogger is enabled.
 */
package scope

import applog.AppLogger
import dispatchers.ScopeDispatchers
import java.util.logging.Level
import jobs.ScopeJobs
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

object AppScope {

    val appScope = CoroutineScope(ScopeJobs.create() + ScopeDispatchers.background + UnhandledExceptionLogger())

    private class UnhandledExceptionLogger :
        CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {

        // Logs the message and stack trace and does not rethrow the exception.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (AppLogger.isEnabled) {
                AppLogger.logger.log(
                    Level.SEVERE,
                    "Unhandled Exception Received: ${exception.message}",
                    exception
                )
            }
        }

    }
}
