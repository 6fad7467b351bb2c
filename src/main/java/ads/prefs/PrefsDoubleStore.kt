/*
 * Persists one optional Double under a preference key as its raw long bits, since preferences have
 * no double type.
 */
package ads.prefs

import android.content.SharedPreferences
import androidx.core.content.edit

internal class PrefsDoubleStore(
    private val prefs: SharedPreferences,
    private val key: String,
) : DoubleStore<Double?> {

    /**
     * Returns value.
     */
    override fun get(): Double? = with(prefs) {
        val key = key
        // The contains check tells an absent value apart from a stored 0.0, whose bits equal the
        // 0L default.
        val result = if (!contains(key)) {
            null
        } else {
            Double.fromBits(getLong(key, 0L))
        }
        return@with result
    }

    /**
     * Sets value.
     */
    override fun set(value: Double?) {
        prefs.edit(commit = true) {
            val key = key
            val newValue = value
            if (newValue == null) {
                remove(key)
            } else {
                putLong(key, newValue.toRawBits())
            }
        }
    }
}
