package metrics.triggers

import com.google.gson.JsonObject
import config.ConfigContext
import java.util.logging.Level
import logging.DebugLogs
import metrics.Metric
import metrics.triggers.TriggerId.ProductTriggerId

class ConfigTrigger(
  baseMetric: Metric,
  override val key: ProductTriggerId,
) : BaseProductTrigger<String>(baseMetric) {

  override fun reset() {
    // nothing to do
  }

  override fun onEnabledChanged(enabled: Boolean) {
    // nothing to do
  }

  override fun writeTo(config: JsonObject) {
    // The cast throws if the metric holds a non-null value that is not a String.
    config.addProperty(key.id, baseMetric.metricData.value as String?)
  }

  override fun check(value: TriggerData<String>, context: ConfigContext): TriggerValue<String>? {
    val params = context.params
    // Non-String entries are dropped, so they can never match.
    val values = params?.get(key.id)?.filterIsInstance<String>()
    val log = DebugLogs.config
    val level = Level.FINE
    if (log.enabled) {
      log.logger.log(level, "[ConfigTrigger] check fired $key. value ${value.lifetime} against $values")
    }
    // Only the lifetime value is compared. Missing params, no entry for this key or no exact match
    // all give null.
    return values?.firstOrNull { it == value.lifetime }?.let {
      StringTriggerResult(
        trigger = key,
        lifetime = it,
      )
    }
  }
}
