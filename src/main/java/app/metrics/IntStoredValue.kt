/*
 * The Int counterpart of the Double value: it routes by Ttl between storage, valriVikStorage and
 * the in-memory current in the same way, and add sums in integer arithmetic before pushing the
 * result to state.
 */
package app.metrics

import app.metrics.ValueSpec.Ttl
import app.prefs.Preference
import app.prefs.SharedPreferenceStore
import metrics.EventId
import metrics.MetricData

internal class IntStoredValue(
    storage: SharedPreferenceStore,
    valriVikStorage: SharedPreferenceStore,
    key: String,
    ttl: Ttl,
    initial: Int
) : StoredValue<Int>(id = EventId.ProductMetricId(key, ValueType.TInt), ttl = ttl, defaultValue = initial) {
    /**
     * Created lazily, so the preference for key is only opened when the Ttl reads it.
     */
    private val storageValue = lazy {
        storage.intPreference(default = initial, key = key)
    }
    private val sessionStorageValue =
        lazy { valriVikStorage.intPreference(default = initial, key = key) }
    private var current: Int = initial

    override fun getStorageValue(): Preference<Int> {
        return storageValue.value
    }

    override fun getCurrent(): Int {
        return current
    }

    override fun getSessionStorageValue(): Preference<Int> {
        return sessionStorageValue.value
    }

    override fun setCurrent(value: Int) {
        current = value
    }
    /**
     * Increments the backing chosen by ttl. The result, read back after set in the stored cases,
     * becomes the new state; for example, a SessionNs value of 4 given add(3) stores 7 and emits
     * 7.
     */
    fun add(delta: Int) {
        val value = when (ttl) {
            Ttl.Infinite, Ttl.Lifetime -> {
                with(getStorageValue()){
                    set(get() + delta)
                    get()
                }
            }

            Ttl.SessionNs -> {
                with(getSessionStorageValue()){
                    set(get() + delta)
                    get()
                }
            }

            Ttl.Session -> {
                current += delta
                current
            }
        }

        state.value = MetricData(value, null, null)
    }
}
