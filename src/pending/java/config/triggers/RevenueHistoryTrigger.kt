/*
 * Derives a revenue-history trigger value from RevenueHistoryRecord lists for three scopes,
 * lifetime, session and valriVik, each reduced to an AdUnitKey built from a record's price. A
 * lifetime start time is kept in a preference named after the key; commitLifetimeIfMissing writes
 * it once and sets enabled and sessionStartMode, and while those flags are set buildValue reuses
 * the lifetime price for session and valriVik. getChangedValue suppresses updates whose first
 * record's price is unchanged, and writeTo exports the three mapped prices rounded to two
 * decimals.
 */
package config.triggers

import android.content.SharedPreferences
import app.prefs.SharedPreferenceStore
import app.revenue.RevenueHistoryRecord
import app.revenue.RevenueHistoryState
import com.google.gson.JsonObject
import metrics.triggers.BaseMetricTrigger
import metrics.triggers.TriggerData
import metrics.triggers.TriggerId
import revenue.AdUnitKey

// Для самой первой сессии вырублен с lifetime. В остальном стандартная модель
abstract class RevenueHistoryTrigger(
    baseMetric: RevenueHistoryState,
    lifetimeStorage: SharedPreferenceStore,
    override val key: TriggerId.InterRevenueLast
) : BaseMetricTrigger<List<RevenueHistoryRecord>, AdUnitKey>(baseMetric) {

    /**
     * The current time at construction is passed as the default; only records newer than this
     * start count toward the lifetime price.
     */
    val lifetimeStart =
        lifetimeStorage.longPref(System.currentTimeMillis(), key.name)

    override fun commitLifetimeIfMissing(lifetimeEditor: SharedPreferences.Editor): Boolean {
        // Acts only when no start time is stored yet, so later calls return false and leave both
        // flags alone.
        return if (!lifetimeStart.exists()) {
            val value = baseMetric.getMetricData().all
            lifetimeStart.write(lifetimeEditor, System.currentTimeMillis())
            //mark as first launch
            enabled = true
            sessionStartMode = true
            true
        } else false
    }

    override fun getChangedValue(
        oldValue: List<RevenueHistoryRecord>?,
        newValue: List<RevenueHistoryRecord>?
    ): List<RevenueHistoryRecord>? {
        val newPrice = newValue?.firstOrNull()?.price?.let { AdUnitKey(it) }
        val oldPrice = oldValue?.firstOrNull()?.price?.let { AdUnitKey(it) }
        // Only first records matter: when their prices give equal AdUnitKey values, or both lists
        // lack one, null is returned, otherwise newValue.
        return if (oldPrice == newPrice) null else newValue
    }

    override fun buildValue(
        lifetimeHistory: List<RevenueHistoryRecord>?,
        sessionHistory: List<RevenueHistoryRecord>?,
        valriVikHistory: List<RevenueHistoryRecord>?
    ): TriggerData<AdUnitKey>? {
        // findLast takes the last match in list order, e.g. record times 100, 300, 500 with start
        // 200 pick the record at 500.
        val lifetime = lifetimeHistory
            ?.findLast { it.time > lifetimeStart.get() }
            ?.price?.let { AdUnitKey(it) }

        // While enabled is set the session value mirrors lifetime; otherwise it is the first
        // session record's price.
        val session = if (enabled) lifetime else
            sessionHistory?.firstOrNull()?.price?.let { AdUnitKey(it) }

        val valriVik = if (sessionStartMode) lifetime else
            valriVikHistory?.firstOrNull()?.price?.let { AdUnitKey(it) }

        // Null only when none of the three scopes has a price.
        return if (lifetime != null || session != null || valriVik != null) {
            TriggerData(lifetime, session, valriVik)
        } else null
    }

    override fun writeTo(json: JsonObject) {
        val data = baseMetric.getMetricData()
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
