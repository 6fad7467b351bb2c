/*
 * Runs a LanviTec config request through the lanviTecState request gate, passing false to
 * startRequest. Any failure is logged rather than thrown. The inner action logs the request, then
 * calls sendLanviTecRequest on the cache's ioDispatcher.
 */
package app.config

import config2.ConfigLogger
import kotlinx.coroutines.withContext
import java.util.logging.Level

class SendLanviTecRequestAction(private val config: Config) {
    suspend operator fun invoke() {
        try {
            config.lanviTecState.startRequest(false) {
                LanviTecRequestAction(config).invoke()
            }
        } catch (t: Throwable) {
            val log = ConfigLogger.CONFIG
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "LanviTecConfig: update failed", t)
            }
        }
    }

    private class LanviTecRequestAction(private val config: Config) {
        suspend operator fun invoke() {
            val log = ConfigLogger.CONFIG
            if (log.enabled) {
                log.logger.log(Level.INFO, "Requesting LanviTec config")
            }
            val cache = config.configCache.value
            val provider = config.configProvider
            withContext(cache.ioDispatcher) {
                cache.sendLanviTecRequest(provider)
            }
        }
    }
}
