package metrics.triggers

import com.google.gson.JsonObject
import config.ConfigContext
import java.util.logging.Level
import metrics.Metric
import metrics.log.MetricsLog
import metrics.triggers.TriggerId.ProductTriggerId

/**
 * Product trigger of a Int metric: fires when the lifetime value equals one of the numbers the
 * triggers config lists under the metric's key.
 */
internal class IntTrigger(
    private val baseMetric: Metric<Int>,
    override val key: ProductTriggerId,
) : BaseProductTrigger<Int>(baseMetric) {

    override fun reset() {
        // nothing to do
    }

    override fun onEnabledChanged(enabled: Boolean) {
        // nothing to do
    }

    override fun writeTo(config: JsonObject) {
        config.addProperty(key.id, baseMetric.metricData.value)
    }

    override fun check(value: TriggerData<Int>, context: ConfigContext): TriggerValue<Int>? {
        // The config may list whole or fractional numbers, so they are compared as numbers.
        val values = context.params?.get(key.id)?.filterIsInstance<Number>()
            ?.filter { it.toDouble() == it.toInt().toDouble() }?.map { it.toInt() }
        if (MetricsLog.isEnabled) {
            MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] check fired $key. value ${value.lifetime} against $values")
        }
        return values?.firstOrNull { it == value.lifetime }?.let {
            IntTriggerResult(
                trigger = key,
                lifetime = it,
            )
        }
    }
}
