/*
 * Holds one String metric with the same ttl routing as the numeric values but without add, so it
 * changes through the base class methods such as update, reset and delete.
 */
package app.metrics

import app.metrics.ValueSpec.Ttl
import app.prefs.Preference
import app.prefs.SharedPreferenceStore
import metrics.EventId

internal class StringStoredValue(
    storage: SharedPreferenceStore,
    valriVikStorage: SharedPreferenceStore,
    key: String,
    ttl: Ttl,
    initial: String
) : StoredValue<String>(id = EventId.ProductMetricId(key, ValueType.TString), ttl = ttl, defaultValue = initial) {
    private val storageValue = lazy {
        storage.stringPref(key, initial)
    }
    private val sessionStorageValue =
        lazy { valriVikStorage.stringPref(key, initial) }
    /**
     * Backs the Session ttl only; it starts at initial and lives only as long as this object.
     */
    private var current: String = initial

    override fun getStorageValue(): Preference<String> {
        return storageValue.value
    }

    override fun getCurrent(): String {
        return current
    }

    override fun getSessionStorageValue(): Preference<String> {
        return sessionStorageValue.value
    }

    override fun setCurrent(value: String) {
        current = value
    }
}
