package app.rate.storage

import android.content.Context
import android.content.SharedPreferences
import app.lifecycle.LifecycleImpl
import app.rate2.RateConfig
import app.util.getSharedPrefs

/**
 * What the rate module keeps between runs: how often the dialog was shown, and whether it is done.
 */
class RateStorage(context: Context) {

    val preferences: SharedPreferences = context.getSharedPrefs("com.lorrafen.rate.RATE_SETTINGS")

    /** How many times the rate dialog was shown. */
    val viewCount: Int
        get() = preferences.getInt("rate_view_count", 0)

    /** Id of the current session. */
    val currentSession: Int
        get() = LifecycleImpl.factory.getInstance().sessionTracker.session.id

    /** The same preferences, under the name the game's plugin reads them by. */
    val prefs: SharedPreferences
        get() = preferences

    /** How many times the game asked for the rate dialog. */
    fun getRateCount(): Int = preferences.getInt("rate_count", 0)

    /**
     * Whether the dialog may show now: not rated yet, not shown in this session already, and the
     * requests counted have reached [RateConfig.start] and then each [RateConfig.interval] after it.
     */
    fun canShow(config: RateConfig): Boolean {
        if (preferences.getBoolean("is_rated", false)) return false
        if (preferences.contains("last_dialog_impression") &&
            preferences.getInt("last_dialog_impression", 0) == currentSession
        ) return false
        val count = getRateCount()
        if (count < config.start) return false
        return config.interval <= 0 || (count - config.start) % config.interval == 0
    }
}
