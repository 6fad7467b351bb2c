/*
 * Collector stage that, for each string, logs at INFO when enabled, waits for settings.scope,
 * parses the string into a ConfigDto and emits it downstream; a parse exception propagates out of
 * emit to the flow's collector.
 */
package app.config.settings

import ads.networks.config.ConfigDto
import config2.ConfigLogger
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

internal class DeserializingCollector(
    private val downstream: FlowCollector<ConfigDto>,
    private val settings: ConfigManager
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val log = ConfigLogger.CONFIG
        val level = Level.INFO
        if (log.enabled) {
            log.logger.log(level, "Deserializing config into DTO")
        }
        val configDto = settings.scope.await().fromJson(value, ConfigDto::class.java)
        downstream.emit(configDto)
    }
}
