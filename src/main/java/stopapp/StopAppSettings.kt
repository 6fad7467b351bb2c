package stopapp

import android.content.Context

/**
 * The stored stop-app state. It lives in its own preferences file, which the data wipe keeps.
 */
class StopAppSettings(context: Context) {

    private val prefs = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)

    fun getConfig(): StopAppConfig = StopAppConfig(
        stopApp = prefs.getBoolean(KEY_STOP_APP, false),
        clearData = prefs.getBoolean(KEY_CLEAR_DATA, false)
    )

    /**
     * Stores a new config; a config that asks for a wipe makes the next start wipe again.
     */
    fun setConfig(config: StopAppConfig) {
        prefs.edit()
            .putBoolean(KEY_STOP_APP, config.stopApp)
            .putBoolean(KEY_CLEAR_DATA, config.clearData)
            .putBoolean(KEY_DATA_CLEARED, false)
            .commit()
    }

    var isDataCleared: Boolean
        get() = prefs.getBoolean(KEY_DATA_CLEARED, false)
        set(value) {
            prefs.edit().putBoolean(KEY_DATA_CLEARED, value).commit()
        }

    companion object {
        const val PREFERENCES_FILE_NAME = "com.lorrafen.stopapp.STOP_APP_SETTINGS"
        private const val KEY_STOP_APP = "stop_app"
        private const val KEY_CLEAR_DATA = "clear_data"
        private const val KEY_DATA_CLEARED = "data_cleared"
    }
}
