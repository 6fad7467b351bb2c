/*
 * Seeds preferences with a bundled default config when the stored one is empty. Each string
 * collected from bx.f0_2(preferences.config) goes to DefaultConfigCollector. An empty string makes
 * it load the default on the loader's ioDispatcher and pass the result to requestConfig; any other
 * string is ignored.
 */
package app.config

import config2.ConfigLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.logging.Level

class EnsureDefaultConfigAction(private val config: Config) {
    suspend operator fun invoke() {
        bx.f0_2(config.preferences.config).collect(DefaultConfigCollector(config))
    }

    private class DefaultConfigCollector(private val config: Config) :
        FlowCollector<String> {
        override suspend fun emit(value: String) {
            onDefaultConfig(value)
        }

        private suspend fun onDefaultConfig(configContent: String) {
            // A stored config already exists, so the bundled default is not needed
            if (configContent.isNotEmpty()) return

            try {
                val loader = config.contextService.value
                val default = withContext(loader.ioDispatcher) {
                    loader.load()
                } ?: return
                config.preferences.requestConfig(
                    default,
                    request = DefaultConfigCallback(0)
                )
                val log = ConfigLogger.CONFIG
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Default config ensured")
                }
            } catch (t: Throwable) {
                val log = ConfigLogger.CONFIG
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Error DefaultConfig is invalid or missing: ${t.message}")
                }
            }
        }
    }
}
