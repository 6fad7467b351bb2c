/*
 * Tracks a running revenue total as a persisted Double and reports it through MetricBase in three
 * forms: the lifetime total, the amount since an in-memory baseline, and the amount since a stored
 * session baseline. addValue stages increases into a caller's editor, and updateSession moves the
 * in-memory baseline.
 */
package app.revenue

import android.content.SharedPreferences
import app.prefs.Preference
import app.prefs.SharedPreferenceStore
import app.units.AdUnitKey
import kotlinx.coroutines.CoroutineScope
import metrics.EventId
import metrics.MetricBase
import metrics.MetricData

internal abstract class RevenueDoubleBase(
    state: SharedPreferenceStore,
    sessionState: SharedPreferenceStore,
    id: EventId,
    stateFlowScope: CoroutineScope) : MetricBase<Double, AdUnitKey>(id, stateFlowScope), RevenueDoubleState {

    private val revenue: Preference<Double> = state.doublePreference(id.key, 0.0)

    /**
     * The fallback for the session baseline is the current total, so a missing session value
     * starts with a zero delta.
     */
    private val sessionRevenue: Preference<Double>? = sessionState.doublePreference(id.key, revenue.get())

    /**
     * In-memory baseline that starts at the stored total and is replaced whenever updateSession
     * runs.
     */
    private var recorded: Double = revenue.get()

    override val state: Preference<Double>
        get() = revenue

    override val sessionState: Preference<Double>?
        get() = sessionRevenue

    override fun updateSession(state: Double) {
        this.recorded = state
    }

    override fun computeMetric(data: Double): MetricData<AdUnitKey> {
        val real = AdUnitKey(data)
        // Example: a total of 5.0 with recorded at 3.5 gives a session amount of 1.5.
        val session = AdUnitKey(data - recorded)
        // Stays null when no session preference exists, so the third view is then absent.
        val newSession = sessionRevenue?.let { AdUnitKey(data - it.get()) }

        return MetricData(real, session, newSession)
    }

    /** The metric's values now ([metricData]). */
    fun snapshot(): MetricData<AdUnitKey> = metricData

    fun addValue(editor: SharedPreferences.Editor, value: Double) {
        // Adds value to the current stored total and writes the sum through the caller's editor.
        revenue.write(editor, revenue.get() + value)
    }

}
