/*
 * Maps a flow of battery configs to their consumption section through a wrapping collector,
 * emitting one value per upstream value. Upstream exceptions propagate out of collect, which lets
 * the tracker's catch fall back to its last config.
 */
package app.battery.consumption

import battery.config.BatteryConfig
import battery.BatteryConsumptionConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StateMappingFlow(
    private val upstream: Flow<BatteryConfig>
) : Flow<BatteryConsumptionConfig> {

    override suspend fun collect(collector: FlowCollector<BatteryConsumptionConfig>) {
        val downstream = StateMappingCollector(collector)
        return upstream.collect(downstream)
    }

    private class StateMappingCollector(
        private val collector: FlowCollector<BatteryConsumptionConfig>
    ) : FlowCollector<BatteryConfig> {

        override suspend fun emit(value: BatteryConfig) {
            val consumptionConfig = value.consumptionConfig
            return collector.emit(consumptionConfig)
        }
    }
}
