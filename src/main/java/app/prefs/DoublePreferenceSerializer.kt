/*
 * Stores doubles as their raw 64-bit pattern in a long slot, so no precision is lost. Reading also
 * accepts a numeric string and returns the default when neither form parses.
 */
package app.prefs

import android.content.SharedPreferences

object DoublePreferenceSerializer : PreferenceSerializer<Double> {

    override fun read(
        key: String,
        preferences: SharedPreferences,
        defaultValue: Double?
    ): Double? {
        return if (preferences.contains(key)) {
            // If the stored value is not a long, getLong throws, which sends the read to the
            // string branch.
            val fromLongBits = preferences.runCatching {
                java.lang.Double.longBitsToDouble(getLong(key, 0L))
            }
            // Older values may have been stored as strings.
            val value = if (fromLongBits.isSuccess) {
                fromLongBits.getOrNull()
            } else {
                preferences.runCatching {
                    getString(key, "")?.toDouble()
                }.getOrNull()
            }
            value ?: defaultValue
        } else {
            defaultValue
        }
    }

    override fun write(key: String, value: Double?, editor: SharedPreferences.Editor) {
        when {
            // NaN and infinities are removed instead of written, so they read back as the default.
            value == null || value.isNaN() || value.isInfinite() -> {
                editor.remove(key)
            }
            else -> {
                editor.putLong(key, java.lang.Double.doubleToLongBits(value))
            }
        }
    }
}
