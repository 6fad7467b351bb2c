package valrivik

import app.adcycle.AdCycleModule
import app.config.ConfigProvider2
import app.coroutines3.AppScopes
import logging.SessionLogger
import config.flow.FlowConfigManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import valueutil.selectInRange

internal class ValriVikFlow(
    configProvider: ConfigProvider2,
    adCycleModule: AdCycleModule,
    logger: SessionLogger,
) : Flow<RelayConfig> {

    /**
     * The default converts whole seconds to milliseconds; for example, 5 becomes 5,000. The number
     * is truncated to Int first.
     */
    private val relayFlow = FlowConfigManager<RelayConfig>(
        configProvider.configFlow(adCycleModule, true),
        AppScopes.mainScope,
        RelayConfigImpl(
            timeoutMs = TimeUnit.SECONDS.toMillis(
                (selectInRange(null, 0, true, null, 0) as Number).toInt().toLong()
            )
        ),
        androidx.room.m_2(logger, 4)
    )

    /**
     * Delegates to relayFlow, so every collector observes the same managed config.
     */
    override suspend fun collect(collector: FlowCollector<RelayConfig>) {
        relayFlow.collect(collector)
    }
}
