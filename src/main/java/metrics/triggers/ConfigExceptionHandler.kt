package metrics.triggers

import kotlinx.coroutines.CoroutineExceptionHandler
import metrics.log.MetricsLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Logs a failure in the trigger scope instead of letting it reach the thread's handler.
 */
internal class ConfigExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        MetricsLog.e(exception) { "[ConfigTrigger] error in trigger scope" }
    }
}
