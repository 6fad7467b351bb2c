/*
 * Logs a failed purchase acknowledgement at warning level and does not rethrow, so a catch step
 * using it lets the flow finish normally.
 */
package acknowledge

import billing4.BillingLogger
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AcknowledgeErrorSuspend(collector: FlowCollector<*>, error: Throwable) {
    val level = Level.WARNING
    // The message is only built when billing logging is enabled.
    if (BillingLogger.isEnabled) {
        BillingLogger.logger.log(level, "Error on purchase acknowledge: ${error.message}")
    }
}

/** The same, as a flow's catch step calls it. */
@JvmName("AcknowledgeErrorCaught")
internal suspend fun FlowCollector<*>.AcknowledgeErrorSuspend(error: Throwable) = AcknowledgeErrorSuspend(this, error)
