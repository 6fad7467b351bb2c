/*
 * Provides one application-wide coroutine scope. Uncaught failures of coroutines launched in it
 * reach the handler below, which logs them at SEVERE only while the update logger is enabled.
 */
package app.coroutine2

import app.concurrency.createBaseContext
import app.coroutines.CoroutineConfig
import appupdatelog.AppUpdateLogger
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Application-wide [CoroutineScope] whose unhandled exceptions are logged.
 */
object AppScope {

    /**
     * When contexts are joined with plus, a later element replaces an earlier one with the same
     * key, so this dispatcher and handler override any in the base context.
     */
    @JvmField
    val applicationScope =
        CoroutineScope((createBaseContext() + CoroutineConfig.defaultDispatcher) + ExceptionLoggingContext)

    /** The same scope under the name the billing settings use. */
    val scope get() = applicationScope

    private object ExceptionLoggingContext :
        CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val log = AppUpdateLogger
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
