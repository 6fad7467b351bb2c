/*
 * Subscribes on construction to a stream of metrics events and turns each event into one batched
 * repository edit on the IO scope. Impressions become revenue writes and NoFill events become
 * counter writes. Any other event type falls through the when and is ignored.
 */
package app.metrics2

import app.ads.utils.FlowProxy
import app.coroutine3.AppScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import metrics.MetricsRepository

internal class MetricsManager(
    val metricsRepository: MetricsRepository,
    flowProxy: FlowProxy
) {

    /**
     * Collection starts here, as soon as the manager exists. Each writer receives this instance
     * and reads metricsRepository back from it.
     */
    init {
        flowProxy
            .onEach {
                when (it) {
                    is Impression -> metricsRepository.batchEdit(
                        RevenueStorageWriter(
                            it.adType,
                            this,
                            it.revenue
                        )
                    )
                    is NoFill -> metricsRepository.batchEdit(
                        CounterStorageWriter(
                            it.adType,
                            this
                        )
                    )
                }
            }
            .launchIn(AppScopes.ioScope)
    }
}
