package app.coroutines4

import analytics.module.AnalyticsLogger
import app.coroutines.CoroutineConfig
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Each scope has its own SupervisorJob, so cancelling or failing one leaves the other two running.
 */
object AppScopes {
    val defaultScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineConfig.scheduler + AppScopesHandler(CoroutineExceptionHandler)
    )
    val ioScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineConfig.dispatcher + AppScopesHandler(CoroutineExceptionHandler)
    )
    /**
     * Built with CoroutineConfig.bufferPolicy rather than either of the two elements the other
     * scopes use.
     */
    val mainScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineConfig.bufferPolicy + AppScopesHandler(CoroutineExceptionHandler)
    )

    /**
     * Uncaught failures from any of the three scopes are logged at SEVERE, and only when logging
     * is enabled.
     */
    private class AppScopesHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logger = AnalyticsLogger.logger
            if (logger.enabled) {
                logger.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
