/*
 * A single shared coroutine scope on CoroutineConfig's dispatcher. Its SupervisorJob keeps child
 * failures from cancelling the scope. Its handler logs uncaught exceptions at SEVERE when
 * analytics logging is enabled.
 */
package app.coroutines4

import analytics.module.AnalyticsLogger
import app.coroutines.CoroutineConfig
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object ErrorScope {
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineConfig.dispatcher + ErrorScopeHandler(CoroutineExceptionHandler)
    )

    /**
     * Created with the CoroutineExceptionHandler key, so this element serves as the scope's
     * handler for uncaught exceptions.
     */
    private class ErrorScopeHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logger = AnalyticsLogger
            if (logger.enabled) {
                logger.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
