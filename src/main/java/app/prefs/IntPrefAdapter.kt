/*
 * Maps nullable Int values to SharedPreferences: writing null removes the key, and reading returns
 * the default only when the key is absent.
 */
package app.prefs

import android.content.SharedPreferences

object IntPrefAdapter : PreferenceSerializer<Int> {
    override fun write(key: String, value: Int?, editor: SharedPreferences.Editor) {
        if (value == null) editor.remove(key) else editor.putInt(key, value)
    }

    override fun read(key: String, preferences: SharedPreferences, default: Int?): Int? {
        return if (preferences.contains(key)) {
            // The key is known to exist, so a stored 0 reads as 0.
            preferences.getInt(key, 0)
        } else {
            default
        }
    }
}
