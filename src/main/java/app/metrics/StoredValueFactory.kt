/*
 * Builds the typed StoredValue that matches a parsed Metric's class. It hands each one the same
 * two stores and uses the metric's value as the initial default.
 */
package app.metrics

import app.prefs.SharedPreferenceStore

internal class StoredValueFactory(
    private val storage: SharedPreferenceStore,
    private val valriVikStorage: SharedPreferenceStore
) {
    /**
     * The when is exhaustive over the sealed Metric, so any new Metric subtype needs a branch
     * here.
     */
    fun create(metric: Metric): StoredValue<*> =
        when (metric) {
            is Metric.IntProductMetricDto -> IntStoredValue(
                storage = storage,
                valriVikStorage = valriVikStorage,
                metric.key,
                metric.ttl,
                metric.value
            )

            is Metric.DoubleProductMetricDto -> DoubleStoredValue(
                storage = storage,
                valriVikStorage = valriVikStorage,
                metric.key,
                metric.ttl,
                metric.value
            )

            is Metric.StringProductMetricDto -> StringStoredValue(
                storage = storage,
                valriVikStorage = valriVikStorage,
                metric.key,
                metric.ttl,
                metric.value
            )

        }
}
