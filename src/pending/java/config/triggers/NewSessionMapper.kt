/*
 * Turns each Session2 into TriggerData that holds the session id, with the other two fields null.
 * It logs that data under the owner's key when debug logging is on, then forwards it downstream.
 */
package config.triggers

import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import logs.DebugLogs
import valrivik.Session2
import metrics.triggers.TriggerData

class NewSessionMapper<T>(
    val upstream: FlowCollector<Any?>,
    val owner: SessionIdConfigProperty
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val data = TriggerData<Int>((value as Session2).id, null, null)
        if (DebugLogs.enabled) {
            DebugLogs.logger.log(Level.FINE, "[ConfigTrigger] ${owner.key} value change: $data")
        }
        upstream.emit(data)
    }
}
