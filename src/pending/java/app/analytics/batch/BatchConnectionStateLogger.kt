/*
 * Logs each connection availability change at INFO, and skips building the message while the
 * owner's logger is disabled.
 */
package app.analytics.batch

import java.util.logging.Level

class BatchConnectionStateLogger(val owner: BatchSendController) {

    suspend operator fun invoke(isAvailable: Boolean) {
        val logger = owner.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.INFO, "[BATCH] Connection state change received, isAvailable: $isAvailable")
        }
    }
}
