/*
 * Drives preference-backed metrics. The state flow is built lazily from the stored value on first
 * use. metricData is recomputed on every read. onSessionChanged moves the baseline through
 * updateSession and then publishes fresh data. saveTo copies the current state into the session
 * preference, if there is one.
 */
package metrics

import android.content.SharedPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import app.prefs.Preference

internal abstract class MetricBase<T : Any, R : Any>(
    override val id: EventId,
    private val stateFlowScope: CoroutineScope,
) : StoredMetric<T, R> {

    abstract val state: Preference<T>
    abstract val sessionState: Preference<T>?

    private val stateHolder = lazy {
        val initialValue: T = state.get()
        MutableStateFlow(
            value = computeMetric(
                state = initialValue
            )
        )
    }

    abstract fun computeMetric(state: T): MetricData<R>
    abstract fun updateSession(state: T)

    override val stateFlow: MutableStateFlow<MetricData<R>>
        get() = stateHolder.value

    /** [stateFlow], as the impressions revenue tracker follows it. */
    fun stateFlow(): StateFlow<MetricData<R>> = stateFlow
    override val metricData: MetricData<R>
        get() = computeMetric(state.get())

    override fun saveTo(editor: SharedPreferences.Editor) {
        sessionState?.write(editor, state.get())
    }

    override fun onSessionChanged() {
        updateSession(state.get())
        // Runs after updateSession so that the published data uses the new baseline; for
        // IntMetric, the session value then becomes zero.
        stateHolder.value.value = computeMetric(state.get())
    }
}
