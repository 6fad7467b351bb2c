/*
 * Exposes the ETS config as a Flow. A FlowConfigManager fetches it through the config provider on
 * the background scope, starts from the Builder defaults (enabled, 20 days, 60 s, 50 events) and
 * logs each mapped result.
 */
package ets.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EtsConfigFlow(
    configProvider: app.config.ConfigProvider,
    deserializer: cc.ConfigDeserializer,
    logger: wk.Logger2,
) : Flow<EtsConfig> {
    private val configStore = config.flow.FlowConfigManager(
        upstream = configProvider.fetchConfig(deserializer, false),
        coroutineScope = coroutines.CoroutineScopes.backgroundScope,
        initialValue = EtsConfigImpl.Builder().build(),
        onMapResult = EtsConfigLogger(logger)
    )

    override suspend fun collect(collector: FlowCollector<EtsConfig>) {
        configStore.collect(collector)
    }
}
