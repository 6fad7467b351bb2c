/*
 * Exception handler for the CC protection analytics scope: it only logs an uncaught coroutine
 * exception at SEVERE when banner logging is on, and otherwise drops it.
 */
package ads.ccprotection

import adslog.BannerLog
import easybanner.EasyBannerLogger
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key must be CoroutineExceptionHandler's key so that coroutines find this element as their
 * handler.
 */
internal class CoroutineErrorHandler(
    key: CoroutineContext.Key<*>
): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (BannerLog.isEnabled) {
            BannerLog.logger.log(Level.SEVERE, "[CCProtectionAnalyticsFeature] $exception")
        }
    }
}
