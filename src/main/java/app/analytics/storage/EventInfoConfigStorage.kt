/*
 * Stores one event-info config string in its own preferences file, and each save overwrites the
 * previous one.
 */
package app.analytics.storage

import android.content.Context
import androidx.core.content.edit
import app.util.getSharedPrefs

internal class EventInfoConfigStorage(context: Context) {

    val preferences = context.getSharedPrefs(PREF_NAME)

    fun saveEventInfoConfig(value: String) {
        // androidx edit uses apply by default, so the write finishes asynchronously after this
        // returns.
        preferences.edit { putString(PREF_KEY, value) }
    }

    private companion object {
        const val PREF_NAME = "com.lorrafen.analytics.SETTINGS"
        const val PREF_KEY = "event_info_config"
    }
}
