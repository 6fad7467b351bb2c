/*
 * Turns each change of a metric's state into trigger results: the flow compares consecutive states
 * field by field and hands only the changed parts to the subclass's mapMetricValue, emitting
 * whatever that mapping returns.
 */
package metrics.triggers

import java.util.logging.Level
import kotlin.math.round
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import metrics.Metric
import metrics.MetricData
import metrics.log.MetricsLog

internal abstract class BaseMetricTrigger<M : Any, T : Any>(
    private val baseMetric: Metric<M>
) : Trigger<T> {

    private var enabled: Boolean = false
    private var sessionStartMode: Boolean = false

    /**
     * Method for extracting changed value
     */
    open fun getChangedValue(old: M?, new: M?): M? =
        new.takeIf { old != new }

    /**
     * Trigger impl must provide mapping method that will transform changed metric values into [TriggerData]
     * If mapMetricValue returns [TriggerData] for the given values,
     * the Trigger will emit this value
     *
     * @see Trigger::results
     */
    protected abstract fun mapMetricValue(value: M?, session: M?, valriVik: M?): TriggerData<T>?

    private val valuesFlow = flow {
        // Each collector starts from the current state; a StateFlow replays that state first, so
        // the first comparison sees no change and passes nulls.
        var prevMetricData = baseMetric.stateFlow.value
        baseMetric.stateFlow.collect { metricData ->

            val rawOld = prevMetricData.value
            val rawNew = metricData.value

            mapMetricValue(
                getChangedValue(rawOld, rawNew),
                getChangedValue(prevMetricData.session, metricData.session),
                getChangedValue(prevMetricData.valriVik, metricData.valriVik),
            )?.let {
                emit(it)
                if (MetricsLog.enabled) {
                    MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] ${key} value change: $it")
                }
            }
            // Advanced after every state, emitted or not, so each comparison is against the
            // directly preceding state.
            prevMetricData = metricData

        }
    }

    override fun reset() {
        enabled = false
    }

    override fun results(): Flow<TriggerData<T>> = valuesFlow

    override fun onEnabledChanged(enabled: Boolean) {
        this.sessionStartMode = enabled
    }

    protected fun MetricData<M>.mapChange(): TriggerData<T>? =
        mapMetricValue(
            value,
            session,
            valriVik,
        )

    /**
     * kotlin.math.round rounds halves to even: 0.125 gives 12.5, rounded to 12, so the result is
     * 0.12.
     */
    protected fun Double.roundTo2Decimals() = round(this * 100) / 100
}
