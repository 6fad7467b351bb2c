/*
 * Holds the app-wide coroutine scopes, each carrying one shared exception handler that logs
 * uncaught coroutine failures at SEVERE when the ads logger is enabled. handlerScope is a
 * MainScope, while mainScope and ioScope combine a base context with the configured main or IO
 * dispatcher.
 */
package app.coroutine3

import ads.logging.AdsLogger
import ads.logging.EasyAdsLogger
import app.concurrency.createBaseContext
import app.coroutines.CoroutineConfig
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus

object AppScopes {

    private val handler: LoggingExceptionHandler =
        LoggingExceptionHandler(CoroutineExceptionHandler)

    val handlerScope: CoroutineScope = MainScope() + handler

    val mainScope: CoroutineScope = CoroutineScope(
        createBaseContext() + CoroutineConfig.mainDispatcher + handler
    )

    val ioScope: CoroutineScope = CoroutineScope(
        createBaseContext() + CoroutineConfig.ioDispatcher + handler
    )


    /**
     * Built with CoroutineExceptionHandler's companion key, so the element fills the
     * exception-handler slot of any context it joins.
     */
    private class LoggingExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logger = AdsLogger.instance
            val level: Level = Level.SEVERE
            // When logging is disabled the exception is dropped with no output.
            if (logger.enabled) {
                logger.logger.log(
                    level,
                    "Unhandled Exception Received: ${exception.message}",
                    exception
                )
            }
        }
    }
}
