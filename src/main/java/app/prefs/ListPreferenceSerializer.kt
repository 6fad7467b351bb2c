package app.prefs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list as one JSON string; a value that does not parse reads as the default.
 */
class ListPreferenceSerializer<T>(private val type: TypeToken<List<T>>) : PreferenceSerializer<List<T>> {

    private val gson = Gson()

    override fun read(key: String, preferences: SharedPreferences, defaultValue: List<T>?): List<T>? {
        val json = preferences.getString(key, null) ?: return defaultValue
        return runCatching { gson.fromJson<List<T>>(json, type.type) }.getOrNull() ?: defaultValue
    }

    override fun write(key: String, value: List<T>?, editor: SharedPreferences.Editor) {
        if (value == null) editor.remove(key) else editor.putString(key, gson.toJson(value, type.type))
    }
}
