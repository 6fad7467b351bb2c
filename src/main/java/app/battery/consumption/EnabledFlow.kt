/*
 * Turns config and app state pairs into booleans that are true only when the config enables
 * consumption tracking and the state equals PROCESS_STATE_FOREGROUND. Each pair is mapped as it
 * arrives, with no filtering or deduplication.
 */
package app.battery.consumption

import battery.BatteryConsumptionConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnabledFlow(
    private val upstream: Flow<Pair<BatteryConsumptionConfig, Int>>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val downstream = EnabledCollector(collector)
        return upstream.collect(downstream)
    }

    private class EnabledCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Pair<BatteryConsumptionConfig, Int>> {

        override suspend fun emit(value: Pair<BatteryConsumptionConfig, Int>) {
            val (config, state) = value
            val enabled = config.isEnabled && state == PROCESS_STATE_FOREGROUND
            return collector.emit(enabled)
        }
    }
}
