/*
 * Coroutine exception handler that logs uncaught exceptions at SEVERE through EasyBannerLogger,
 * tagged CCProtectionFeature, and only when that logger is enabled.
 */
package ads.ccprotection

import easybanner.EasyBannerLogger
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CcProtectionExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val log = EasyBannerLogger
        if (log.isEnabled) {
            // Only the exception's string form is logged, without a stack trace.
            log.logger.log(Level.SEVERE, "[CCProtectionFeature] $exception")
        }
    }
}
