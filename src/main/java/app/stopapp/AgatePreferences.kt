package app.stopapp

import agate.AGateAction
import agate.AGateConfig.AGateRuleBehavior
import agate.AGateConfig.AGateRuleBehavior.AGateDefaultRule
import agate.AGateConfig.AGateRuleBehavior.AGateFallbackRule
import agate.isBlocked
import android.content.Context

/**
 * Class to work with AGate preferences.
 */
class AgatePreferences(context: Context) {

    /**
     * Lazy, so the preferences file is opened on first access.
     */
    val prefs by lazy {
        context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Latest AGate status.
     */
    val status: AGateRuleBehavior
        // -100 means that no status has been saved
        get() = when (val status = prefs.getInt(STATUS_KEY, -100)) {
            -100 -> {
                if (prefs.contains(ACTION_KEY)) {
                    AGateFallbackRule(action)
                } else {
                    AGateFallbackRule(null)
                }
            }
            else -> AGateDefaultRule(AGateAction.fromValue(status))
        }

    /**
     * Action for process data.
     */
    val action: AGateAction?
        get() = if (prefs.contains(ACTION_KEY)) {
            // The -1 default is never returned, since the key is checked first.
            val value = prefs.getInt(ACTION_KEY, -1)
            AGateAction.fromValue(value)
        } else {
            null
        }

    /** [status], as the consent module logs it. */
    val settings: AGateRuleBehavior get() = status

    /** [prefs], as the stop-app manager names them. */
    val preferences get() = prefs

    /** [isAppCacheWiped], as the stop-app manager reads it. */
    val isAppCacheWiped: Boolean
        @JvmName("appCacheWiped") get() = isAppCacheWiped()

    /**
     * Whether app cache is wiped.
     */
    fun isAppCacheWiped(): Boolean =
        prefs.getBoolean(KEY_APP_CACHE_IS_WIPED, false)

    /**
     * Save refresh request range.
     */
    fun saveRange(range: String?) {
        with(prefs.edit()) {
            // A null range removes the key, following SharedPreferences putString semantics.
            putString(RANGE_KEY, range)
            // commit writes synchronously, so the value is stored before this returns.
            commit()
        }
    }

    /**
     * Save AGate status.
     */
    fun saveStatus(value: AGateRuleBehavior) {
        with(prefs.edit()) {
            putInt(STATUS_KEY, value.status)

            // status reads the stored value, because this edit is not committed yet.
            val isBlockedSame = status == value
            // The wiped flag resets only when the status changes to a blocked one.
            if (!isBlockedSame && value.isBlocked()) {
                putBoolean(KEY_APP_CACHE_IS_WIPED, false)
            }
            commit()
        }
    }

    /**
     * Save AGate action.
     */
    fun saveAction(action: AGateAction?) {
        with(prefs.edit()) {
            // A null action removes the key, so action then reads as null.
            if (action == null) {
                remove(ACTION_KEY)
            } else {
                putInt(ACTION_KEY, action.value)
            }
            commit()
        }
    }

    private companion object {
        const val PREFERENCES_FILE_NAME =
            "app.stopapp.PREFERENCES_FILE_NAME"

        const val KEY_APP_CACHE_IS_WIPED = "app_cache_wiped"

        const val STATUS_KEY = "status"

        const val RANGE_KEY = "range"

        const val ACTION_KEY = "action"
    }
}
