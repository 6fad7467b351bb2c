/*
 * Collector behind DayTrigger's flow: each raw day number becomes TriggerData with only the all
 * field set, is logged when debug logging is on, then goes downstream.
 */
package config.triggers

import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import logs.DebugLogs
import metrics.triggers.TriggerData

class DayValueFlow(
    val upstream: FlowCollector<TriggerData<Int>>,
    val trigger: DayTrigger
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val data = TriggerData(value, null, null)
        val log = DebugLogs
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[ConfigTrigger] ${trigger.key} value change: $data")
        }
        upstream.emit(data)
    }

}
