/*
 * Provides two app-wide coroutine scopes, one on the default dispatcher and one on the IO
 * dispatcher. Both share one exception handler.
 */
package app.scopes3

import app.coroutines.CoroutineConfig
import attribution.AttributionModule
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes {

    private val exceptionHandler = LoggingExceptionHandler()

    /**
     * `SupervisorJob` means a failing child cancels neither its siblings nor the scope.
     */
    val appScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineConfig.defaultDispatcher + exceptionHandler
    )

    val ioScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineConfig.ioDispatcher + exceptionHandler
    )

    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        // Gets exceptions that a root coroutine does not catch; when the attribution module is
        // disabled they are dropped without a log.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (AttributionModule.instance.isEnabled) {
                AttributionModule.instance.logger.log(
                    Level.SEVERE,
                    "Unhandled Exception Received: ${exception.message}",
                    exception
                )
            }
        }
    }
}
