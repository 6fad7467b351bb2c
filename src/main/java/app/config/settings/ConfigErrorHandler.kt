/*
 * Logs the failure at SEVERE when the config logger is enabled, then emits an empty string in
 * place of a value.
 */
package app.config.settings

import config2.ConfigLogger
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ConfigErrorHandler(
    collector: FlowCollector<String>,
    cause: Throwable
) {
    val log = ConfigLogger.CONFIG
    val level = Level.SEVERE
    if (log.enabled) {
        log.logger.log(level, "Error config processing: " + cause.message)
    }
    collector.emit("")
}
