/*
 * Exposes the analytics events config as a Flow by delegating each collection to a config manager,
 * which is fed from remote config mapped through EventsResponseMapper.
 */
package analytics.config

import attribution.AttributionMapper
import app.config.ConfigProvider
import config.flow.FlowConfigManager
import app.coroutines4.ErrorScope
import app.consent.sync.AnalyticsConfigHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import response.EventsResponseMapper

internal class AnalyticsEventsConfigRepository(
    configApi: ConfigProvider
) : Flow<AnalyticsEventsConfig> {

    /**
     * The default is built by mapping a null attribution response, so it exists without any
     * fetched data.
     */
    private val configFlow = FlowConfigManager(
        config = configApi.fetchConfig(EventsResponseMapper(), needsTimeShift = true),
        coroutineScope = ErrorScope,
        default = AnalyticsEventsConfigImpl(
            cacheSizeEventConfig = AttributionMapper.toAttributionConfig(attributionConfigResponse = null)
        ),
        errorHandler = AnalyticsConfigHandler(2)
    )

    override suspend fun collect(collector: FlowCollector<AnalyticsEventsConfig>) {
        configFlow.collect(collector)
    }
}
