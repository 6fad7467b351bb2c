/*
 * Keeps ten fixed ad metric stores on two preference files and loads extra product metrics from a
 * JSON string saved in the first file. Start and stop events from the first session tracker notify
 * every fixed and loaded metric. Start and stop events from the second tracker save the fixed
 * metrics into the second file. Callers look up loaded metrics by id, and resetAll or clear reset
 * them without removing them.
 */
package metrics

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import metrics.log.MetricsLog
import app.prefs.SharedPreferenceStore
import app.prefs.edit
import app.metrics.StoredValue
import app.metrics.MetricJsonParser
import app.metrics.StoredValueFactory
import app.revenue.RecordStateStoreM
import app.revenue.RevenueDoubleStoreC
import app.revenue.RevenueDoubleStoreO
import app.revenue.RevenueDoubleStoreV
import app.revenue.RevenueHistoryStoreB
import app.revenue.RevenueHistoryStoreN
import app.revenue.RevenueHistoryStoreU
import app.revenue.SessionCounterStoreA
import app.revenue.SessionCounterStoreL
import app.revenue.SessionCounterStoreT
import metrics.coroutines.MetricsScope
import tk.SessionTracker
import valrivik.SessionTracker as NewSessionTracker
import valrivik.SessionState
import app.util.getSharedPrefs

internal class MetricsRepository(
    context: Context,
    sessionTracker: SessionTracker,
    valriVikTracker: NewSessionTracker
) : MetricsProvider {

    /**
     * Each fixed metric and the product metric factory get this store together with
     * metricsNsStore, but batchEdit and the saved product JSON use only this one.
     */
    private val metricsStore = SharedPreferenceStore(
        context.getSharedPrefs("com.lorrafen.ads.METRICS"),
        MetricsScope.scope
    )

    private val metricsNsStore = SharedPreferenceStore(
        context.getSharedPrefs("com.lorrafen.ads.METRICS_NS"),
        MetricsScope.scope
    )

    internal val metricParser = MetricJsonParser
    /**
     * Lazy, so the factory is built only once saved JSON has parsed into items that need mapping.
     */
    internal val metricMapper = lazy {
        StoredValueFactory(metricsStore, metricsNsStore)
    }

    /**
     * Holds the JSON array of product metric definitions; a null value means nothing is loaded at
     * startup.
     */
    internal val productMetricsJson = metricsStore.nullableStringPref("p_product_metrics_json")

    override val timeMetric = SessionCounterStoreA(
        metricsStore,
        metricsNsStore,
        EventId.BannerImpression,
        MetricsScope.scope
    )
    override val countMetric = SessionCounterStoreL(
        metricsStore,
        metricsNsStore,
        EventId.InterImpression,
        MetricsScope.scope
    )
    override val durationMetric = SessionCounterStoreT(
        metricsStore,
        metricsNsStore,
        EventId.RewardedImpression,
        MetricsScope.scope
    )
    override val ratioMetric = RecordStateStoreM(
        metricsStore,
        metricsNsStore,
        EventId.InterNoFill,
        MetricsScope.scope
    )
    override val clickMetric = RevenueDoubleStoreC(
        metricsStore,
        metricsNsStore,
        EventId.BannerRevenue,
        MetricsScope.scope
    )
    override val viewMetric = RevenueDoubleStoreO(
        metricsStore,
        metricsNsStore,
        EventId.InterRevenue,
        MetricsScope.scope
    )
    override val impressionMetric = RevenueDoubleStoreV(
        metricsStore,
        metricsNsStore,
        EventId.RewardedRevenue,
        MetricsScope.scope
    )
    override val errorMetric = RevenueHistoryStoreB(
        metricsStore,
        metricsNsStore,
        EventId.BannerHistoryRevenue,
        MetricsScope.scope
    )
    override val latencyMetric = RevenueHistoryStoreN(
        metricsStore,
        metricsNsStore,
        EventId.InterHistoryRevenue,
        MetricsScope.scope
    )
    override val revenueMetric = RevenueHistoryStoreU(
        metricsStore,
        metricsNsStore,
        EventId.RewardedHistoryRevenue,
        MetricsScope.scope
    )

    /**
     * Session changes and the save to metricsNsStore visit the ten stores in this order.
     */
    internal val metricList: List<StoredMetric<*, *>> = listOf(
        timeMetric, countMetric, durationMetric, ratioMetric,
        clickMetric, viewMetric, impressionMetric, errorMetric, latencyMetric, revenueMetric
    )

    /**
     * Keyed by each product metric's id.key; it is declared before init because the init block
     * fills it and the session collectors read it.
     */
    internal val metricsById = ConcurrentHashMap<String, StoredValue<*>>()

    /**
     * Both collectors run in MetricsScope.scope for as long as that scope lives; this class does
     * not cancel them.
     */
    init {
        // Only react to session start (101) and session stop (104)
        sessionTracker.stateFlow
            .filter { it == 101 || it == 104 }
            .onEach { state ->
                val logger = MetricsLog
                if (logger.enabled) {
                    // This label is only used in the log line.
                    val stateName = when (state) {
                        101 -> "Started"
                        102 -> "May_stop"
                        103 -> "Merged"
                        104 -> "Stopped"
                        else -> "Not Implemented!"
                    }
                    logger.delegate.log(Level.CONFIG, "Session state changed: $stateName")
                }
                // Fixed metrics are notified first, then each loaded product metric refreshes its
                // session; with no saved JSON the second loop does nothing.
                metricList.forEach { it.onSessionChanged() }
                metricsById.values.forEach { it.refreshSession() }
            }
            .launchIn(MetricsScope.scope)

        valriVikTracker.getSessionFlow()
            .filter { it.state == SessionState.STARTED || it.state == SessionState.STOPPED }
            .onEach { session ->
                val logger = MetricsLog
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "Session state changed (new): ${session.state}")
                }
                // All ten metrics are written in one edit of metricsNsStore, so each start or stop
                // event saves them as a single batch.
                metricsNsStore.edit { editor ->
                    metricList.forEach { it.saveTo(editor) }
                }
            }
            .launchIn(MetricsScope.scope)

        // Initialize metrics from the saved json
        val data = productMetricsJson.get()
        // Without a saved JSON string, loading is skipped and metricsById stays empty.
        if (data != null) {
            runCatching {
                // The whole array is parsed and then mapped before any entry is stored, so a bad
                // item ends the load with nothing added; a repeated id.key keeps the later item.
                JsonParser.parseString(data).asJsonArray
                    .map { jsonMetricItem ->
                        metricParser.parse(jsonMetricItem)
                    }
                    .map { data ->
                        metricMapper.value.create(data)
                    }.forEach { metricItem ->
                        metricsById[metricItem.id.key] = metricItem
                    }
                val logger = MetricsLog
                if (logger.enabled) {
                    logger.delegate.log(
                        Level.CONFIG,
                        "Saved product metrics successfully loaded. Metrics: ${metricsById.keys}"
                    )
                }
            }.onFailure { error ->
                val logger = MetricsLog
                if (logger.enabled) {
                    // The raw JSON is logged with the error, and the repository goes on without
                    // product metrics.
                    logger.delegate.log(Level.SEVERE, "Invalid saved JSON with metrics: $data", error)
                }
            }
        }
    }

    override fun batchEdit(block: SharedPreferences.Editor.() -> Unit) {
        // Edits the raw preferences of metricsStore, not metricsNsStore; apply() writes in the
        // background and reports no failure.
        val editor = metricsStore.holder.preferences.edit()
        editor.block()
        editor.apply()
    }

    fun findMetric(metricId: String): StoredValue<*>? {
        // An unknown id returns null, and the INFO log is the only trace of the miss.
        val metric = metricsById[metricId]
        if (metric == null) {
            val logger = MetricsLog
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "Metric $metricId not found")
            }
        }
        return metric
    }

    /**
     * Called when triggers get disabled: product metric values go back to their defaults (as
     * [resetAll]); the registered metrics stay.
     */
    fun clear() {
        resetAll()
    }

    fun resetAll() {
        // Only product metrics loaded from JSON are reset; the ten fixed stores are left
        // untouched.
        metricsById.values.forEach { metricItem ->
            metricItem.reset()
        }
    }
}
