/*
 * Provides app-wide coroutine scopes on the default and IO dispatchers. Each uses a SupervisorJob,
 * so one failing child does not cancel the other children. Both share one handler that logs
 * uncaught exceptions at SEVERE level when ConsentModule logging is on.
 */
package app.coroutine

import app.coroutines.CoroutineConfig
import consent3.ConsentModule
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object AppScopes {

    // One handler instance is shared by both scopes
    private val exceptionLogger = ExceptionLogger()

    val defaultScope = CoroutineScope(
        context = SupervisorJob() + CoroutineConfig.defaultDispatcher + exceptionLogger
    )

    val ioScope = CoroutineScope(
        context = SupervisorJob() + CoroutineConfig.ioDispatcher + exceptionLogger
    )

    /** The consent module's scope ([coroutines.ConsentScope]). */
    val consent: CoroutineScope get() = coroutines.ConsentScope


    /**
     * Registered under CoroutineExceptionHandler.Key, so the scopes use it for uncaught failures.
     */
    private class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {

        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            val log = ConsentModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Unhandled Exception Received: " + exception.message, exception)
            }
        }
    }
}
