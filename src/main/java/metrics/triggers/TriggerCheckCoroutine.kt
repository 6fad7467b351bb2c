package metrics.triggers

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.launch
import metrics.log.MetricsLog

/**
 * Checks one trigger's change against the current triggers config; when it fires, asks for a
 * config update marked with the trigger's name and its matched values.
 */
internal class TriggerCheckCoroutine<T : Any>(
    private val manager: ConfigTriggerManager,
    private val trigger: Trigger<T>,
) {

    suspend operator fun invoke(value: TriggerData<T>) {
        val state = manager.triggerState
        if (!state.enabled) {
            return
        }
        val result = trigger.check(value, state.context()) ?: return
        MetricsLog.i { "[ConfigTrigger] ${trigger.key.name} fired: $result" }

        val key = trigger.key
        val body = LinkedHashMap<String, JsonElement?>()
        body["triggered"] = JsonArray().apply { add(key.name) }
        // Each matched scope goes under its metric name.
        key.allMetric?.let { name -> result.asString(result.lifetime)?.let { body[name] = JsonPrimitive(it) } }
        key.metric?.let { name -> result.asString(result.session)?.let { body[name] = JsonPrimitive(it) } }
        key.metricNs?.let { name -> result.asString(result.valriVik)?.let { body[name] = JsonPrimitive(it) } }

        manager.scope.launch {
            manager.updateConfigIgnoreError(body, true)
        }.invokeOnCompletion(AgateManagerImpl(manager, body))
    }
}
