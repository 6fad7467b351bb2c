/*
 * Abstract integer counter built on IntMetric. Subclasses only pass in their stores, id and scope.
 * snapshot returns the current metricData, and incrementCounter stages a one-step increase into an
 * editor the caller supplies.
 */
package app.revenue

import android.content.SharedPreferences
import app.prefs.SharedPreferenceStore
import kotlinx.coroutines.CoroutineScope
import metrics.EventId
import metrics.IntMetric
import metrics.MetricData

internal abstract class IntCounterBase(store: SharedPreferenceStore,
                              sessionStore: SharedPreferenceStore,
                              id: EventId,
                              stateFlowScope: CoroutineScope)
    : IntMetric(store, sessionStore, id, stateFlowScope), IntStateSource {

    /** The metric's values now ([metricData]). */
    fun snapshot(): MetricData<Int> = metricData

    fun incrementCounter(editor: SharedPreferences.Editor) {
        // Reads the current value and writes that value plus one through the caller's editor; the
        // caller decides when that editor is applied.
        state.write(editor, state.get() + 1)
    }
}
