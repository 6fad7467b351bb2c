package preferences2

import android.content.SharedPreferences
import preferences.Adapter

/**
 * Stores a value as the string its [converter] makes of it; an absent key reads as the default.
 */
class ValueAccessor<T>(private val converter: Preference.Converter<T>) : Adapter<T> {
    override fun get(key: String, defaultValue: T, preferences: SharedPreferences): T {
        val stored = preferences.getString(key, null) ?: return defaultValue
        return converter.deserialize(stored)
    }

    override fun set(key: String, value: T, editor: SharedPreferences.Editor) {
        editor.putString(key, converter.serialize(value))
    }
}
