package lifecycle.day

import android.content.Context
import android.content.SharedPreferences
import app.util.getSharedPrefs

/**
 * Wrapper for storing original first launch identifier on the [SharedPreferences].
 */
class DayPreferences(context: Context) {
    /**
     * Renaming FILE_NAME orphans the stored flags, so every user would be treated as new.
     */
    val prefs: SharedPreferences = context.getSharedPrefs(FILE_NAME)

    companion object {
        private const val FILE_NAME = "com.lorrafen.day.SETTINGS"
    }
}
