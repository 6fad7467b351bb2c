/*
 * Declares typed preference accessors for an editor scope. It also adds an extension that opens
 * one editor on a store, runs the given edits on it and applies them.
 */
package app.prefs

import android.content.SharedPreferences

interface PreferenceEditorScope {

    fun getBoolean(key: String, default: Boolean): PrefValueWithDefault<Boolean>

    fun longPreference(key: String): PrefValue<Long>

    fun doublePreference(key: String, defaultValue: Double): PrefValueWithDefault<Double>

    fun doublePreference(key: String): PrefValue<Double>

    fun intPreference(default: Int, key: String): PrefValueWithDefault<Int>

    fun clear()
}

fun SharedPreferenceStore.edit(body: (SharedPreferences.Editor) -> Unit) {
    val editor = holder.preferences.edit()
    body(editor)
    editor.apply()
}
