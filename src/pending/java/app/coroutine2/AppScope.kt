package app.coroutine2

import app.coroutine.CoroutineLog
import app.coroutines.CoroutineConfig
import coroutines.Config
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Application-wide [CoroutineScope] whose unhandled exceptions are logged.
 */
object AppScope {

    @JvmField
    val applicationScope =
        CoroutineScope((Config.rootElement() + CoroutineConfig.dispatcher) + ExceptionLoggingContext)

    private object ExceptionLoggingContext :
        CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val log = CoroutineLog.logger
            // When logging is disabled, an unhandled exception is dropped without any output.
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
