/*
 * Shows the rate screen over the current activity and keeps its view count, last-shown session and
 * disabled flag in RateStorage. Construction starts a subscription that replaces config with each
 * mapped rate config from Config, so config stays DEFAULT until the first value arrives. Each
 * successful showing stores the counters and logs an analytics event tagged with the config
 * version. It may also disable the feature once the limit is reached, then starts RateActivity and
 * emits on events. One instance is shared through the companion factory.
 */
package app.rate

import android.content.Context
import android.content.Intent
import app.config.Config
import app.di.SingletonHolder
import app.lifecycle.LifecycleImpl
import app.rate.analytics.RateAnalytics
import app.rate.analytics.RateEvent
import app.rate.log.RateLogs
import app.rate.storage.RateStorage
import app.rate2.RateConfig
import app.rate2.RateConfigMapper
import app.scopes.AppScopes
import com.lorrafen.rate.ui.RateActivity
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RateManager(context: Context) {

    class RateManagerFactory(creator: (Context) -> RateManager) :
        SingletonHolder<RateManager, Context>(creator)

    companion object {

        val factory = RateManagerFactory(::RateManager)

        /** The module the start made. */
        fun getInstance(): RateManager = factory.getInstance()
    }

    /**
     * Uses the application context rather than the Context passed to the constructor.
     */
    val prefs: RateStorage =
        RateStorage(context.applicationContext)

    /**
     * Written by the config subscription coroutine and read each time the dialog is shown.
     */
    var config: RateConfig = RateConfig.DEFAULT

    /**
     * Emits 1 each time the rate dialog is shown.
     */
    val events: MutableSharedFlow<Int> =
        MutableSharedFlow()

    val analytics: RateAnalytics = RateAnalytics(prefs)

    /** The storage under the name the game's plugin reads it by. */
    val storage: RateStorage
        get() = prefs

    init {
        // The subscription runs in AppScopes.defaultScope and lasts as long as that scope,
        // independent of this object.
        Config.getInstance().observeConfig(RateConfigMapper(), false)
            .onEach {
                config = it
                if (RateLogs.isEnabled) {
                    RateLogs.logger.log(Level.FINE, "Rate config updated $config")
                }
            }
            .launchIn(AppScopes.defaultScope)
        if (RateLogs.isEnabled) {
            RateLogs.logger.log(Level.CONFIG, "Rate module is initialized")
        }
    }

    fun showRateDialogActivity(): Boolean {
        // Only the current activity of the shared lifecycle instance is used; when there is none,
        // nothing is stored or shown and false is returned.
        val activity = LifecycleImpl.factory.getInstance().diActivityTracker.currentActivity
        if (activity == null) {
            if (RateLogs.isEnabled) {
                RateLogs.logger.log(Level.FINE, "Unable to create rate dialog: resumed activity is null")
            }
            return false
        }
        // With three earlier views, 4 is written as the new count.
        val viewCount = prefs.viewCount + 1
        val editor = prefs.preferences.edit()
        editor.putInt("rate_view_count", viewCount)
        // Records the current session as the session of the last showing.
        editor.putInt("last_dialog_impression", prefs.currentSession)
        editor.apply()
        analytics.logEvent(RateEvent.rate_popup_shown, "${config.version}")
        if (RateLogs.isEnabled) {
            RateLogs.logger.log(Level.CONFIG, "Rate dialog was shown")
        }
        // Checked after the new count is written; when the limit is reached the disable flag is
        // set, but the dialog still opens on this call, so limit 3 disables on the third showing.
        if (prefs.viewCount >= config.limit) {
            val disableEditor = prefs.preferences.edit()
            disableEditor.putBoolean("rate_is_disabled", true)
            disableEditor.apply()
            if (RateLogs.isEnabled) {
                RateLogs.logger.log(Level.FINE, "Rate functionality disabled: limit reached")
            }
        }

        val intent = Intent(activity, RateActivity::class.java)
        // A negative request code means no result is delivered back to the activity.
        activity.startActivityForResult(intent, -1, null)
        // emit suspends, so it runs in its own coroutine; with no collector the value is lost,
        // because this flow has no replay.
        AppScopes.defaultScope.launch {
            events.emit(1)
        }
        return true
    }

    /** Shows the rate screen now; false when no activity is current. */
    fun showDialog(): Boolean = showRateDialogActivity()
}
