package valrivik

import app.config.ConfigProvider2
import app.config.ResponseMapper
import app.coroutines.CoroutineScopes
import config.flow.FlowConfigManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The relay (session) config from the config module; [default] is given when no config arrives
 * within FlowConfigManager's timeout or the config flow fails.
 */
internal class ValriVikFlow(
    configProvider: ConfigProvider2,
    mapper: ResponseMapper<RelayConfig>,
    default: RelayConfig,
) : Flow<RelayConfig> {

    private val relayFlow = FlowConfigManager<RelayConfig>(
        configProvider.observeConfig(mapper, true),
        CoroutineScopes.mainScope,
        default,
        null
    )

    /**
     * Delegates to relayFlow, so every collector observes the same managed config.
     */
    override suspend fun collect(collector: FlowCollector<RelayConfig>) {
        relayFlow.collect(collector)
    }
}
