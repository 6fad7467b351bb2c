/*
 * Coroutine exception handler for the banner container's scope that logs any uncaught coroutine
 * failure at SEVERE level, with the throwable attached, and otherwise swallows it so the app keeps
 * running.
 */
package app.banner4

import easybanner.EasyBannerLogger
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BannerExceptionHandler(
    key: CoroutineContext.Key<*>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val logger = EasyBannerLogger
        val level = Level.SEVERE
        // Nothing is logged while the logger is disabled, but the exception is still consumed
        // here.
        if (logger.enabled) {
            logger.javaLogger.log(level, "BannerContainer has a coroutine exception: ${exception.message}", exception)
        }
    }
}
