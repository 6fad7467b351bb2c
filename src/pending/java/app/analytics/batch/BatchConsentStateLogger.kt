/*
 * Logs each consent change at INFO through the owner's logger, and writes nothing while that
 * logger is disabled.
 */
package app.analytics.batch

import java.util.logging.Level

class BatchConsentStateLogger(val owner: BatchSendController) {

    suspend operator fun invoke(hasConsent: Boolean) {
        val logger = owner.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.INFO, "[BATCH] Consent state change received, hasConsent: $hasConsent")
        }
    }
}
