/*
 * Logs the config and gdpr flags at CONFIG level when logging is enabled, and reports ready only
 * when both flags are true. For example, config=true with gdpr=false returns false.
 */
package app.analytics.batch

import java.util.logging.Level

class RegisterReadinessCheck(val controller: RegisterEventControllerImpl) {

    suspend operator fun invoke(config: Boolean, gdpr: Boolean): Boolean {
        val logger = controller.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.CONFIG, "[REG] Controller state: config=$config, gdpr=$gdpr")
        }
        return config && gdpr
    }
}
