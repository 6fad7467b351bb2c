/*
 * Coroutine exception handler that logs uncaught exceptions at SEVERE through EasyAdsLogger,
 * tagged EasyFrameLayout, and only when that logger is enabled.
 */
package ads.ccprotection

import ads.logging.EasyAdsLogger
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class EasyFrameLayoutExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val log = EasyAdsLogger.instance
        if (log.isEnabled) {
            // The throwable is passed to the logger, so its stack trace is kept with the message.
            log.logger.log(Level.SEVERE, "[EasyFrameLayout] exception!", exception)
        }
    }
}
