/*
 * Reads and writes one typed value under a key in SharedPreferences.
 */
package app.prefs

import android.content.SharedPreferences

interface PreferenceSerializer<T> {

    fun read(key: String, preferences: SharedPreferences, defaultValue: T?): T?

    fun write(key: String, value: T?, editor: SharedPreferences.Editor)
}
