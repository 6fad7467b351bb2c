/*
 * Computes average revenue per impression for lifetime, session and valriVik scopes from a revenue
 * metric and an impression-count metric. Baseline revenue and impression totals live in
 * preferences keyed by the trigger name; commitLifetimeIfMissing snapshots both once and sets
 * enabled and sessionStartMode. buildValue divides revenue gained since the baseline by
 * impressions gained since it, and while the flags are set uses that lifetime average for session
 * and valriVik too, otherwise dividing each scope's revenue by its own impression count. writeTo
 * exports the mapped averages rounded to two decimals.
 */
package config.triggers

import android.content.SharedPreferences
import app.prefs.SharedPreferenceStore
import app.revenue.IntStateSource
import app.revenue.RevenueDoubleState
import com.google.gson.JsonObject
import metrics.triggers.BaseMetricTrigger
import metrics.triggers.TriggerData
import metrics.triggers.TriggerId
import revenue.AdUnitKey

abstract class RevenueLifetimeTrigger(
    baseRevenueMetric: RevenueDoubleState,
    baseImpressionMetric: IntStateSource,
    lifetimeStorage: SharedPreferenceStore,
    override val key: TriggerId
) : BaseMetricTrigger<AdUnitKey, AdUnitKey>(baseRevenueMetric) {

    val revenueMetric = baseRevenueMetric
    val impressionMetric = baseImpressionMetric

    /**Выручка и показы, сохранённые при первом запуске отсчёта lifetime*/
    val lifetimeRevenue = lifetimeStorage.doublePreference(
        "${key.name}_rev",
        baseRevenueMetric.getMetricData().all.value
    )
    /**
     * Like lifetimeRevenue, its default is the total read when the trigger is constructed.
     */
    val lifetimeImpressions = lifetimeStorage.intPreference(
        baseImpressionMetric.getMetricData().all,
        "${key.name}_imp"
    )

    override fun commitLifetimeIfMissing(lifetimeEditor: SharedPreferences.Editor): Boolean {
        // Whether the revenue baseline exists alone decides if both baselines are written.
        return if (!lifetimeRevenue.exists()) {
            lifetimeRevenue.write(lifetimeEditor, revenueMetric.getMetricData().all.value)
            lifetimeImpressions.write(lifetimeEditor, impressionMetric.getMetricData().all)
            //mark as first launch
            enabled = true
            sessionStartMode = true
            true
        } else false
    }

    override fun buildValue(lifetime: AdUnitKey?, session: AdUnitKey?, valriVik: AdUnitKey?): TriggerData<AdUnitKey>? {
        val metricData = impressionMetric.getMetricData()
        val impressionDelta = metricData.all - lifetimeImpressions.get()
        // Zero new impressions or no lifetime revenue leaves delta null and avoids dividing by
        // zero; e.g. revenue 12.0 over baseline 10.0 with 50 against 40 impressions gives 2.0 / 10
        // = 0.2.
        val delta = if (impressionDelta != 0 && lifetime != null) {
            // deltaRevenue/deltaImpressions
            val revenueDelta = lifetime.value - lifetimeRevenue.get()
            val lifetimeValue = revenueDelta / impressionDelta
            AdUnitKey(lifetimeValue)
        } else null

        // Zero session impressions or no session revenue gives null; e.g. session revenue 3.0 over
        // 6 impressions gives 0.5.
        val session = if (enabled) delta else metricData.session?.takeIf { it != 0 }
            ?.run { session?.let { AdUnitKey(it.value / this) } }

        // Same per-impression division for valriVik unless sessionStartMode substitutes the
        // lifetime average.
        val valriVik = if (sessionStartMode) delta
        else metricData.valriVik?.takeIf { it != 0 }
            ?.let { valriVik?.let { relay -> AdUnitKey(relay.value / it) } }

        // Null only when all three averages are missing.
        return if (delta != null || session != null || valriVik != null) {
            TriggerData(delta, session, valriVik)
        } else null
    }

    override fun writeTo(json: JsonObject) {
        val data = revenueMetric.getMetricData()
        val result = mapChange(data)
        json.putIfNotNull(
            key.allMetric,
            result?.all?.value?.roundto2decimals()
        )
        json.putIfNotNull(
            key.metric,
            result?.session?.value?.roundto2decimals()
        )
        json.putIfNotNull(
            key.metricNs,
            result?.valriVik?.value?.roundto2decimals()
        )
    }
}
