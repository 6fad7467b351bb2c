/*
 * Checks whether a string metric's lifetime value appears in the list of strings that the config
 * context holds under this trigger's id, and writes the metric's current value into a JSON config
 * under the same id; reset and enable changes need no work.
 */
package metrics.triggers

import com.google.gson.JsonObject
import config.ConfigContext
import java.util.logging.Level
import metrics.log.MetricsLog
import metrics.Metric
import metrics.triggers.TriggerId.ProductTriggerId

internal class ConfigTrigger(
  private val baseMetric: Metric<String>,
  override val key: ProductTriggerId,
) : BaseProductTrigger<String>(baseMetric) {

  override fun reset() {
    // nothing to do
  }

  override fun onEnabledChanged(enabled: Boolean) {
    // nothing to do
  }

  override fun writeTo(config: JsonObject) {
      config.addProperty(key.id, baseMetric.metricData.value)
  }

  override fun check(value: TriggerData<String>, context: ConfigContext): TriggerValue<String>? {
    val params = context.params
    // Non-string entries are dropped; missing params or a missing key leaves values null, so check
    // returns null.
    val values = params?.get(key.id)?.filterIsInstance<String>()
    val log = MetricsLog
    val level = Level.FINE
    if (log.enabled) {
      log.logger.log(level, "[ConfigTrigger] check fired $key. value ${value.lifetime} against $values")
    }
    // Exact match only: lifetime "b" against ["a","b"] yields a result with lifetime "b".
    return values?.firstOrNull { it == value.lifetime }?.let {
      StringTriggerResult(
        trigger = key,
        lifetime = it,
      )
    }
  }
}
