/*
 * Two process-wide scopes are created at first access and are never cancelled here, so work
 * launched in them outlives any screen. Each scope has its own SupervisorJob, dispatcher and
 * ExceptionLogger. The logger sees only exceptions from launch-style coroutines, since async keeps
 * its failure in the Deferred. With logging turned off, those exceptions go nowhere.
 */
package coroutines2

import app.coroutines.CoroutineConfig
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import lanvitec.logging.LanviTecLogging
import java.util.logging.Level

/**
 * The cross-promo module's scopes. With SupervisorJob one failing child cancels neither its
 * siblings nor the scope; uncaught failures are only logged.
 */
object CoroutineScopes {

    /**
     * Uses the default dispatcher for CPU work and has its own job, separate from ioScope's.
     */
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher + ExceptionLogger())

    /**
     * Uses the IO dispatcher for blocking calls, with a separate SupervisorJob, so cancelling one
     * scope leaves the other running.
     */
    val ioScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + CoroutineConfig.ioDispatcher + ExceptionLogger())

    /**
     * Registered under CoroutineExceptionHandler.Key, so a context lookup finds it as the scope's
     * handler.
     */
    private class ExceptionLogger :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // When logging is disabled, the exception is dropped without any trace.
            if (LanviTecLogging.isEnabled) {
                // The throwable is passed along so the stack trace is logged, not just the
                // message.
                LanviTecLogging.logger.log(
                    Level.SEVERE,
                    "Unhandled Exception Received: ${exception.message}",
                    exception
                )
            }
        }
    }
}
