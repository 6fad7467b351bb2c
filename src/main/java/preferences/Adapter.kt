/*
 * Gives PreferenceEntry and ValueAccessor a typed read and write for SharedPreferences. Each
 * converter forwards to the getter and putter of its type. Writes only go to an editor that the
 * caller later commits or applies.
 */
package preferences

import android.content.SharedPreferences

/**
 * Reads and writes one type of value in [SharedPreferences].
 */
interface Adapter<T> {
    /**
     * Returns defaultValue when the key is absent.
     */
    fun get(key: String, defaultValue: T, preferences: SharedPreferences): T
    /**
     * Only stages the value; nothing is stored until the editor is committed or applied.
     */
    fun set(key: String, value: T, editor: SharedPreferences.Editor)
}

object BooleanConverter : Adapter<Boolean> {
    override fun get(key: String, defaultValue: Boolean, preferences: SharedPreferences) =
        preferences.getBoolean(key, defaultValue)

    override fun set(key: String, value: Boolean, editor: SharedPreferences.Editor) {
        editor.putBoolean(key, value)
    }
}

object IntConverter : Adapter<Int> {
    /**
     * getInt throws ClassCastException when the key holds a value of another type.
     */
    override fun get(key: String, defaultValue: Int, preferences: SharedPreferences) =
        preferences.getInt(key, defaultValue)

    override fun set(key: String, value: Int, editor: SharedPreferences.Editor) {
        editor.putInt(key, value)
    }
}

object LongConverter : Adapter<Long> {
    override fun get(key: String, defaultValue: Long, preferences: SharedPreferences) =
        preferences.getLong(key, defaultValue)

    override fun set(key: String, value: Long, editor: SharedPreferences.Editor) {
        editor.putLong(key, value)
    }
}

object StringConverter : Adapter<String> {
    /**
     * getString is declared nullable, so the elvis falls back to defaultValue to keep the result a
     * non-null String.
     */
    override fun get(key: String, defaultValue: String, preferences: SharedPreferences) =
        preferences.getString(key, defaultValue) ?: defaultValue

    override fun set(key: String, value: String, editor: SharedPreferences.Editor) {
        editor.putString(key, value)
    }
}
