/*
 * Provides one app-wide coroutine scope whose uncaught failures are logged instead of crashing.
 * The SupervisorJob keeps one failed child from cancelling its siblings or the scope. The
 * exception handler writes each unhandled error at SEVERE when the logger is enabled.
 */
package app.coroutines2

import app.battery.EasyBatteryInfo
import app.coroutines.CoroutineConfig
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.util.logging.Level

object AppCoroutineScopes {

    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher + CoroutineExceptionLogger())

    private class CoroutineExceptionLogger :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logger = EasyBatteryInfo.instance
            val level = Level.SEVERE
            // When logging is disabled, the exception is dropped and leaves no trace.
            if (logger.enabled) {
                val message = "Unhandled Exception Received: ${exception.message}"
                logger.javaLogger.log(level, message, exception)
            }
        }
    }
}
