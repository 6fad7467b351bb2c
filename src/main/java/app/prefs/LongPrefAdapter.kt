/*
 * Maps nullable Long values to SharedPreferences: writing null removes the key, and reading
 * returns the default only when the key is absent, so a stored 0L still reads as 0L.
 */
package app.prefs

import android.content.SharedPreferences

object LongPrefAdapter : PreferenceSerializer<Long> {
    override fun write(key: String, value: Long?, editor: SharedPreferences.Editor) {
        if (value == null) editor.remove(key) else editor.putLong(key, value)
    }

    override fun read(key: String, preferences: SharedPreferences, default: Long?): Long? {
        return if (preferences.contains(key)) {
            preferences.getLong(key, 0L)
        } else default
    }
}
