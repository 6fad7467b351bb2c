/*
 * Logs each successfully acknowledged purchase token at fine level when billing logging is
 * enabled.
 */
package acknowledge

import billing4.BillingLogger
import java.util.logging.Level

internal suspend fun AcknowledgedLogSuspend(token: String) {
    val level = Level.FINE
    if (BillingLogger.isEnabled) {
        BillingLogger.logger.log(level, "Acknowledged: $token")
    }
}
