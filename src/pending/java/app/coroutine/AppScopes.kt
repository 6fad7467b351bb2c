package app.coroutine

import app.coroutines.CoroutineConfig
import app.scope.Config
import consent3.ConsentModule
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

object AppScopes {

    // One handler instance is shared by both scopes
    private val exceptionLogger = ExceptionLogger()

    val defaultScope = CoroutineScope(
        context = Config.baseContext() + CoroutineConfig.dispatcher + exceptionLogger
    )

    val ioScope = CoroutineScope(
        context = Config.baseContext() + CoroutineConfig.bufferPolicy + exceptionLogger
    )


    /**
     * Both scopes share this handler. It only logs and never rethrows, so an uncaught failure in
     * either scope stops here and leaves no trace while the logger is disabled.
     */
    private class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {

        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            val log = ConsentModule.logger
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Unhandled Exception Received: " + exception.message, exception)
            }
        }
    }
}
