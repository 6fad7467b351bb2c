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

    private val revenue: Preference<Double> = state.doublePref(id.key, 0.0)

    /**
     * The default is the total at construction, so newSession reads zero when nothing is stored.
     */
    private val sessionState: Preference<Double>? = sessionState.doublePref(id.key, revenue.get())

    /**
     * Baseline for the in-session delta. It starts at the persisted total, so the session begins
     * at zero.
     */
    private var recorded: Double = revenue.get()

    override fun getState(): Preference<Double> {
        return revenue
    }

    override fun getSessionState(): Preference<Double>? {
        return sessionState
    }

    override fun setRecorded(recorded: Double) {
        this.recorded = recorded
    }

    override fun buildState(data: Double): MetricData<AdUnitKey> {
        val real = AdUnitKey(data)
        // Example: a total of 5.0 with 3.5 recorded gives a session value of 1.5.
        val session = AdUnitKey(data - recorded)
        val newSession = sessionState?.let { AdUnitKey(data - it.get()) }

        return MetricData(real, session, newSession)
    }

    fun addValue(editor: SharedPreferences.Editor, value: Double) {
        // Adds to the currently stored total. For example, 2.0 plus 0.5 writes 2.5.
        revenue.write(editor, revenue.get() + value)
    }

}
