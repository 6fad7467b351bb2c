/*
 * Logs the new connection and starts a forced partial config update. Its initial flag mirrors the
 * current requestEnabled value.
 */
package app.config

import config2.ConfigLogger
import java.util.logging.Level

class ConnectionEstablishedAction(private val config: Config) {
    suspend operator fun invoke(b: Boolean) {
        val log = ConfigLogger.CONFIG
        if (log.enabled) {
            log.logger.log(Level.FINE, "Connection established")
        }
        config.updateConfigAsync(
            updateAll = false,
            initial = config.requestEnabled.get(),
            force = true,
        )
    }
}
