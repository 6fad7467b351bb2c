/*
 * Logs each config state change it is invoked with at INFO, but only while the owner's logger is
 * enabled.
 */
package app.analytics.batch

import java.util.logging.Level

class BatchConfigStateLogger(val owner: BatchSendController) {

    suspend operator fun invoke(isEnabled: Boolean) {
        val logger = owner.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.INFO, "[BATCH] Config state change received, isEnabled: $isEnabled")
        }
    }
}
