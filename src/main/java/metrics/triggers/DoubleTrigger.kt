package metrics.triggers

import com.google.gson.JsonObject
import config.ConfigContext
import java.util.logging.Level
import metrics.Metric
import metrics.log.MetricsLog
import metrics.triggers.TriggerId.ProductTriggerId

/**
 * Product trigger of a Double metric: fires when the lifetime value equals one of the numbers the
 * triggers config lists under the metric's key.
 */
internal class DoubleTrigger(
    private val baseMetric: Metric<Double>,
    override val key: ProductTriggerId,
) : BaseProductTrigger<Double>(baseMetric) {

    override fun reset() {
        // nothing to do
    }

    override fun onEnabledChanged(enabled: Boolean) {
        // nothing to do
    }

    override fun writeTo(config: JsonObject) {
        config.addProperty(key.id, baseMetric.metricData.value)
    }

    override fun check(value: TriggerData<Double>, context: ConfigContext): TriggerValue<Double>? {
        // The config may list whole or fractional numbers, so they are compared as numbers.
        val values = context.params?.get(key.id)?.filterIsInstance<Number>()?.map { it.toDouble() }
        if (MetricsLog.isEnabled) {
            MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] check fired $key. value ${value.lifetime} against $values")
        }
        return values?.firstOrNull { it == value.lifetime }?.let {
            DoubleTriggerResult(
                trigger = key,
                lifetime = it,
            )
        }
    }
}
