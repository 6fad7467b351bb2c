/*
 * Reacts to lifecycle codes. Code 101 clears configUpdated and starts a forced partial update, 104
 * waits on awaitStartupFlags, and every other code is ignored.
 */
package app.config

import config2.ConfigLogger
import java.util.logging.Level

class LifecycleMonitorAction(private val config: Config) {
    suspend operator fun invoke(i: Int) {
        when (i) {
            101 -> {
                val log = ConfigLogger.CONFIG
                if (log.enabled) {
                    log.logger.log(Level.FINE, "New session started")
                }
                config.configUpdated = false
                config.updateConfigAsync(updateAll = false, initial = false, force = true)
            }

            104 -> config.awaitStartupFlags()

            else -> Unit
        }
    }
}
