/*
 * Provides app-wide coroutine scopes whose uncaught failures go to one shared handler instead of
 * the thread's default handler.
 */
package app.coroutines3

import app.concurrency.createBaseContext
import app.coroutines.CoroutineConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.util.logging.Level
import logging.SessionLogger

/**
 * Coroutine scopes sharing one exception handler.
 */
internal object AppScopes {

    /**
     * Registered under the CoroutineExceptionHandler key, so root coroutines launched in either
     * scope report uncaught exceptions here.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // With session logging off, the exception is dropped without any output.
            if (SessionLogger.isEnabled) {
                SessionLogger.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }

    /**
     * The scopes differ only in their dispatcher (IO versus main) and share one handler.
     */
    val ioScope = CoroutineScope(createBaseContext() + CoroutineConfig.ioDispatcher + exceptionHandler)
    /**
     * Each scope calls createBaseContext() separately before adding its dispatcher.
     */
    val mainScope = CoroutineScope(createBaseContext() + CoroutineConfig.mainDispatcher + exceptionHandler)
}
