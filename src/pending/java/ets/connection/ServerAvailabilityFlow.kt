package ets.connection

import ets.config.EtsConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes config updates on only while no web client has been created. */
class ServerAvailabilityFlow(
    private val upstream: Flow<EtsConfig>,
    private val etsConnectionManager: EtsConnectionManagerImpl,
) : Flow<EtsConfig> {
    /**
     * The client is checked per upstream value; configs are dropped while a client exists.
     */
    override suspend fun collect(collector: FlowCollector<EtsConfig>) {
        upstream.collect { config ->
            if (etsConnectionManager.client == null) {
                collector.emit(config)
            }
        }
    }
}
