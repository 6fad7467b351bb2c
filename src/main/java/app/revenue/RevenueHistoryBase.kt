/*
 * Keeps a persisted list of at most ten timestamped revenue records and exposes three views of it
 * as MetricData. The views are all records, records since an in-memory start time set by
 * onSessionChanged, and records since a stored session start. addRecord appends through a caller's
 * editor. The stored list's change flow is mapped through buildHistory into a state flow, which
 * starts on first access. saveTo writes the current time as the next stored session start.
 */
package app.revenue

import android.content.SharedPreferences
import metrics.log.MetricsLog
import app.prefs.ListPreferenceSerializer
import app.prefs.Preference
import app.prefs.SharedPreferenceStore
import app.prefs.PrefValueWithDefault
import com.google.gson.Gson
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import metrics.EventId
import metrics.MetricData
import metrics.StoredMetric

/**
 * Base implementation of the revenue history structure.
 * We maintain a persistent revenue history (the latest 10 records) and derive from it
 * the records of the current session and of the new session.
 *
 * @param state store for the persistent revenue history
 * @param sessionState store for the session start time
 * @param id Metric id to observe.
 */
internal abstract class RevenueHistoryBase(
    state: SharedPreferenceStore,
    sessionState: SharedPreferenceStore,
    override val id: EventId,
    stateFlowScope: CoroutineScope) : RevenueHistoryState,
    StoredMetric<List<RawRevenueRecord>, List<RevenueHistoryRecord>> {

    companion object {
        /**
         * One shared Gson instance for every subclass.
         */
        val GSON = Gson()
    }

    /**
     * Stays zero until onSessionChanged runs, so before then the session view keeps every record
     * with a non-negative time.
     */
    private var sessionStartTime = 0L

    /**
     * Lazy because history is declared below; an eager initialiser would run before history is
     * set. The flow starts from the current data, and then a collector launched in stateFlowScope
     * keeps it in sync.
     */
    private val historyFlow: MutableStateFlow<MetricData<List<RevenueHistoryRecord>>> by lazy {
        MutableStateFlow(getData()).also { target ->
            history.asFlow()
                .map { value -> buildHistory(value ?: emptyList()) }
                .onEach { target.value = it }
                .launchIn(stateFlowScope)
        }
    }

    // Persistent list of raw records, serialized with an empty batch as its default.
    private val history: Preference<List<RawRevenueRecord>> = state.holder.let { source ->
        PrefValueWithDefault(
            source.preferences,
            id.key,
            emptyList(),
            ListPreferenceSerializer(RevenueHistoryBatch(emptyList())),
            source.changes
        )
    }

    /**
     * The default time is evaluated once, when the object is constructed.
     */
    private val sessionStart: Preference<Long>? = sessionState.longPref(key = "session_ns_started_at", defaultValue = System.currentTimeMillis())

    override val stateFlow: MutableStateFlow<MetricData<List<RevenueHistoryRecord>>>
        get() = historyFlow

    override val metricData: MetricData<List<RevenueHistoryRecord>>
        get() = getData()

    /**
     * Builds the three views directly from the stored list on each call.
     */
    fun getData(): MetricData<List<RevenueHistoryRecord>> {
        return buildHistory(
            history.get())
    }

    fun buildHistory(rawRecords: List<RawRevenueRecord>): MetricData<List<RevenueHistoryRecord>> {
        val real = rawRecords.map { RevenueHistoryRecord(it.time, it.cpm) }

        // With no session preference this falls back to now, which leaves out every earlier record
        // from newSession.
        val sessionStartedAt = sessionStart?.get() ?: System.currentTimeMillis()
        val recordedTs = sessionStartTime

        // Example: with recordedTs 1000, a record at 1000 is kept and one at 999 is dropped.
        val session = real.filter { it.time >= recordedTs }
        val newSession = real.filter { it.time >= sessionStartedAt }

        val data = MetricData(real, session, newSession)
        // Only the first record of each view is logged, and only when metrics logging is enabled.
        if (MetricsLog.isEnabled) {
            MetricsLog.logger.log(
                Level.FINE,
                "$id RevenueHistory real:${real.firstOrNull()}, session: ${session.firstOrNull()}, newSession:${newSession.firstOrNull()}"
            )
        }
        return data
    }

    override fun saveTo(editor: SharedPreferences.Editor) {
        // Writes only the next session start; records themselves are written by addRecord.
        sessionStart?.write(editor, System.currentTimeMillis())
    }

    fun addRecord(editor: SharedPreferences.Editor, amount: Double) {
        val current = history.get()
        // Example: with ten stored records, adding an eleventh drops the oldest, so ten remain.
        val updated = (current + RawRevenueRecord(System.currentTimeMillis(), amount)).takeLast(10)
        history.write(editor, updated)
    }

    override fun onSessionChanged() {
        sessionStartTime = System.currentTimeMillis()
        // Set directly because only in-memory state changed, so the stored list emits nothing.
        // Reading historyFlow here also starts the lazy collector.
        historyFlow.value = getData()
    }
}
