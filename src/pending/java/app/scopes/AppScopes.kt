package app.scopes

import config.Config
import app.coroutines.CoroutineConfig
import log.LoggerHolder
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

object AppScopes {
    /**
     * Keyed by CoroutineExceptionHandler's own key, so adding it last to each context replaces any
     * handler already in the base context.
     */
    private val exceptionHandler = LogExceptionHandler(CoroutineExceptionHandler)

    init {
        // This scope is created but not kept.
        CoroutineScope(Config.baseContext() + CoroutineConfig.bufferPolicy + exceptionHandler)
    }

    val ioScope = CoroutineScope(Config.baseContext() + CoroutineConfig.scheduler + exceptionHandler)
    val defaultScope = CoroutineScope(Config.baseContext() + CoroutineConfig.dispatcher + exceptionHandler)

    private class LogExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logger = LoggerHolder.logger
            val level = Level.SEVERE
            // With logging disabled, the exception is dropped without any output.
            if (logger.enabled) {
                logger.delegate.log(level, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
