/*
 * Coroutine context element that logs any uncaught exception reaching it at WARNING, with its
 * stack trace, if BillingLog.log is enabled.
 */
package app.billing

import app.billing.logging.BillingLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs uncaught exceptions of the billing manager's coroutines.
 */
class BillingExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * When logging is disabled the exception is swallowed without any output.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        with(BillingLog.log) {
            if (enabled) logger.log(Level.WARNING, "BillingManager error", exception)
        }
    }
}
