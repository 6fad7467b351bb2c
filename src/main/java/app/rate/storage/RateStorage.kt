package app.rate.storage

import android.content.Context
import android.content.SharedPreferences
import app.lifecycle.LifecycleImpl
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
}
