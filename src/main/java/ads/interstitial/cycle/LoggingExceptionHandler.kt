/*
 * Logs uncaught coroutine exceptions, tagged with the cycle and with their stack trace, at SEVERE
 * level when the interstitial logger is enabled.
 */
package ads.interstitial.cycle

import app.ads.types.InterstitialAdType
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keyed by CoroutineExceptionHandler, so an instance can be added straight into a coroutine
 * context.
 */
internal class LoggingExceptionHandler(private val cycle: InterstitialElveRen) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val log = InterstitialAdType.EASY_INTER
        if (log.isEnabled) {
            log.logger.log(Level.SEVERE, "${cycle.tag} Unhandled coroutine exception: ${exception.message}", exception)
        }
    }
}
