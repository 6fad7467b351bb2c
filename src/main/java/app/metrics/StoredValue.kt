/*
 * Base for a typed metric value whose read, update, delete and reset all dispatch on ttl to one of
 * three backings supplied by subclasses: the storage preference, the session storage preference or
 * an in-memory current value. Writes through update, reset, refreshSession and saveToEditor also
 * push a MetricData into the shared state flow. Both observe and stateFlow expose that flow.
 */
package app.metrics

import android.content.SharedPreferences
import app.metrics.ValueSpec.Ttl
import app.prefs.Preference
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.EventId
import metrics.MetricData

internal sealed class StoredValue<R : Any>(
    override val id: EventId.ProductMetricId,
    val ttl: Ttl,
    val defaultValue: R
) : ValueSpec<R> {

    protected abstract fun getStorageValue(): Preference<R>
    protected abstract fun getCurrent(): R
    protected abstract fun getSessionStorageValue(): Preference<R>
    protected abstract fun setCurrent(
        value: R
    )

    /**
     * Starts at defaultValue, not the stored value, until an update, add or reset emits.
     */
    val state by lazy {
        MutableStateFlow(MetricData(defaultValue, null, null))
    }

    override val stateFlow: MutableStateFlow<MetricData<R>>
        get() = state

    /**
     * Reads the backing on every access rather than returning state.
     */
    override val metricData: MetricData<R>
        get() = read()

    override fun read(): MetricData<R> = MetricData(
        when (ttl) {
            Ttl.Infinite, Ttl.Lifetime -> getStorageValue().get()
            Ttl.SessionNs -> getSessionStorageValue().get()
            Ttl.Session -> getCurrent()
        },
        null,
        null
    )

    /**
     * Only SessionNs values act here. They write defaultValue into editor, not the current value,
     * and state returns to the default; other ttls leave editor untouched.
     */
    override fun saveToEditor(editor: SharedPreferences.Editor) {
        if (ttl == Ttl.SessionNs) {
            with(getSessionStorageValue()) {
                this.write(editor, defaultValue)
                state.value = MetricData(defaultValue, null, null)
            }
        }
    }

    /** Writes this value to [editor] as [saveToEditor] does; the name the metrics' writer calls. */
    fun saveTo(editor: SharedPreferences.Editor) = saveToEditor(editor)

    override fun observe() = state

    /**
     * Only Session values are reset here; the stored ttls keep their values across this call.
     */
    override fun refreshSession() {
        if (ttl == Ttl.Session) {
            setCurrent(defaultValue)
            state.value = MetricData(getCurrent(), null, null)
        }
    }

    /**
     * Unlike reset, this leaves state holding the last emitted value.
     */
    override fun delete() {
        when (ttl) {
            Ttl.Infinite, Ttl.Lifetime -> getStorageValue().delete()
            Ttl.SessionNs -> getSessionStorageValue().delete()
            Ttl.Session -> setCurrent(
                defaultValue
            )
        }
    }

    fun update(
        value: R
    ) {
        when (ttl) {
            Ttl.Infinite, Ttl.Lifetime -> getStorageValue().set(value)
            Ttl.SessionNs -> getSessionStorageValue().set(value)
            Ttl.Session -> setCurrent(value)
        }
        state.value = MetricData(value, null, null)
    }

    /**
     * Lifetime is the one ttl that reset leaves alone, whereas delete clears it.
     */
    override fun reset() {
        val defaultValue = defaultValue
        when (ttl) {
            Ttl.Infinite -> {
                getStorageValue().delete()
                state.value = MetricData(defaultValue, null, null)
            }

            Ttl.Session -> {
                setCurrent(defaultValue)
                state.value = MetricData(defaultValue, null, null)
            }
            Ttl.SessionNs -> {
                getSessionStorageValue().delete()
                state.value = MetricData(defaultValue, null, null)
            }
            Ttl.Lifetime -> Unit
        }
    }
}
