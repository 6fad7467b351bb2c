/*
 * Holds one Double metric whose backing depends on its Ttl. Infinite and Lifetime values live in
 * storage, SessionNs values live in valriVikStorage, and Session values exist only in the
 * in-memory current field. The base class reads, updates and resets through the overridden
 * getters, while add increments whichever backing applies and publishes the new total to state.
 */
package app.metrics

import app.metrics.ValueSpec.Ttl
import app.prefs.Preference
import app.prefs.SharedPreferenceStore
import metrics.EventId
import metrics.MetricData

internal class DoubleStoredValue(
    storage: SharedPreferenceStore,
    valriVikStorage: SharedPreferenceStore,
    key: String,
    ttl: Ttl,
    initial: Double
) : StoredValue<Double>(
    id = EventId.ProductMetricId(key, ValueType.TDouble), ttl = ttl, defaultValue = initial
) {
    /**
     * Opened on first use, so a Session-only metric never touches either store.
     */
    private val storageValue =
        lazy { storage.doublePreference(key, initial) }
    private val sessionStorageValue =
        lazy { valriVikStorage.doublePreference(key, initial) }
    private var current: Double = initial

    override fun getStorageValue(): Preference<Double> {
        return storageValue.value
    }

    override fun getCurrent(): Double {
        return current
    }

    override fun getSessionStorageValue(): Preference<Double> {
        return sessionStorageValue.value
    }

    override fun setCurrent(value: Double) {
        current = value
    }

    /**
     * For example, a Session value at 1.5 given add(2.0) becomes 3.5 and state emits 3.5; the
     * stored cases read the value back after set.
     */
    fun add(delta: Double) {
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
