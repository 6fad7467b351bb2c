/*
 * Holds two application-wide coroutine scopes, one on the IO dispatcher and one on the default
 * dispatcher. Both are built from the same base context and share one handler. That handler logs
 * uncaught coroutine exceptions through RateLogs at SEVERE level when that logger is enabled.
 */
package app.scopes

import app.concurrency.createBaseContext
import app.coroutines.CoroutineConfig
import app.rate.log.RateLogs
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

object AppScopes {
    private val exceptionHandler = LogExceptionHandler(CoroutineExceptionHandler)

    init {
        // This scope is created but not kept.
        CoroutineScope(createBaseContext() + CoroutineConfig.defaultDispatcher + exceptionHandler)
    }

    val ioScope = CoroutineScope(createBaseContext() + CoroutineConfig.ioDispatcher + exceptionHandler)
    val defaultScope = CoroutineScope(createBaseContext() + CoroutineConfig.defaultDispatcher + exceptionHandler)

    /**
     * Registers under the CoroutineExceptionHandler key, so the scope uses it as its handler. When
     * RateLogs is disabled, nothing is done with the exception.
     */
    private class LogExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logger = RateLogs
            val level = Level.SEVERE
            if (logger.enabled) {
                logger.delegate.log(level, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
