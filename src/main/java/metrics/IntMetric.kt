/*
 * Keeps an integer metric in two preference stores under the same key and derives session deltas
 * from the live count.
 */
package metrics

import kotlinx.coroutines.CoroutineScope

import app.prefs.Preference
import app.prefs.SharedPreferenceStore

internal abstract class IntMetric(
    preferences: SharedPreferenceStore,
    sessionPreferences: SharedPreferenceStore,
    id: EventId,
    stateFlowScope: CoroutineScope,
) : MetricBase<Int, Int>(
    id = id,
    stateFlowScope = stateFlowScope
) {

    override val state: Preference<Int> = preferences.intPreference(default = 0, key = id.key)
    /**
     * Defaults to the current count, so before any save the valriVik delta is zero.
     */
    override val sessionState: Preference<Int>? = sessionPreferences.intPreference(
        default = state.get(),
        key = id.key
    )

    /**
     * Baseline from the last session change; it starts at the stored count, so the first session
     * delta is zero.
     */
    private var lastValue = state.get()

    override fun computeMetric(state: Int): MetricData<Int> {
        // With state 12, lastValue 10 and a stored session value 7, this gives value 12, session 2
        // and valriVik 5.
        val metricData = MetricData(
            value = state,
            session = state - lastValue,
            valriVik = sessionState?.let { state - it.get() }
        )
        return metricData
    }

    override fun updateSession(state: Int) {
        lastValue = state
    }
}
