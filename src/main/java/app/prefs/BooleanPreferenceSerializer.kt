/*
 * Stores nullable booleans in SharedPreferences. Writing null removes the key, and reading returns
 * the caller's default only when the key is absent.
 */
package app.prefs

import android.content.SharedPreferences

object BooleanPreferenceSerializer : PreferenceSerializer<Boolean> {

    override fun read(
        key: String,
        preferences: SharedPreferences,
        defaultValue: Boolean?
    ): Boolean? {
        return if (preferences.contains(key)) preferences.getBoolean(key, false) else defaultValue
    }

    override fun write(key: String, value: Boolean?, editor: SharedPreferences.Editor) {
        when (value) {
            null -> editor.remove(key)
            else -> editor.putBoolean(key, value)
        }
    }
}
