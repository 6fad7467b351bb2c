/*
 * Process-wide coroutine scopes on the default, IO and main dispatchers from CoroutineConfig. Each
 * scope has its own SupervisorJob, so a failing child does not cancel its siblings or the scope.
 * Each also has a handler that catches uncaught exceptions and logs them at SEVERE to the
 * analytics logger when that logger is enabled.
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

object AppScopes {
    val defaultScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineConfig.defaultDispatcher + AppScopesHandler(CoroutineExceptionHandler)
    )
    val ioScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineConfig.ioDispatcher + AppScopesHandler(CoroutineExceptionHandler)
    )
    val mainScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineConfig.mainDispatcher + AppScopesHandler(CoroutineExceptionHandler)
    )

    /** The scopes, as the waterfall A/B test's controller asks for them. */
    fun io(): CoroutineScope = ioScope
    fun main(): CoroutineScope = mainScope

    /**
     * Created with the CoroutineExceptionHandler key, so coroutines look it up as the scope's
     * exception handler. It only logs and never rethrows.
     */
    private class AppScopesHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (AnalyticsLogger.isEnabled) {
                AnalyticsLogger.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
