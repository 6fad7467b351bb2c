/*
 * Logs each received EtsConfig at INFO, building the message only while the logger is enabled.
 */
package ets.config

import java.util.logging.Level
import wk.Logger2

internal class EtsConfigLogger(
    private val logger: Logger2,
) : (EtsConfig) -> Unit {
    override fun invoke(config: EtsConfig) {
        if (logger.enabled) {
            logger.delegate.log(Level.INFO, "[EtsConfig] Config received: $config")
        }
    }
}
