/*
 * Stores String preferences. Putting null removes the key, and reads get the given default when
 * the key is absent.
 */
package app.prefs

import android.content.SharedPreferences

object StringPrefAdapter : PreferenceSerializer<String> {
    override fun write(key: String, value: String?, editor: SharedPreferences.Editor) {
        editor.putString(key, value)
    }

    override fun read(key: String, preferences: SharedPreferences, default: String?): String? {
        return preferences.getString(key, default)
    }
}
