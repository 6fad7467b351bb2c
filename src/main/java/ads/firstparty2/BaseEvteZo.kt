/*
 * Keeps one ad network's enabled and eligible flags in that network's own preferences store, and
 * takes or clears a snapshot as the flags change. Subclasses add their own preferences to the same
 * store and extend takeSnapshot to record baselines. clearSnapshot empties the whole store but
 * writes the two flags back. Turning enabled on always takes a snapshot and turning it off clears
 * it. Eligibility changes are ignored while disabled, and they take a snapshot only when none is
 * stored.
 */
package ads.firstparty2

import android.content.Context
import androidx.annotation.CallSuper
import app.prefs.Preference
import app.prefs.PreferenceEditorScope
import com.lorrafen.ads.AdNetwork
import firstpartylog.EvteZoLog
import java.util.logging.Level
import valrivik.SessionTracker
import valrivik.session

/**
 * Base implementation of First Party Data module
 * @see EvteZo
 */
abstract class BaseEvteZo(
    val adNetwork: AdNetwork.BaseAdNetwork,
    context: Context,
    protected val sessionTracker: SessionTracker,
) : EvteZo {

    /**
     * Must stay above the preference fields, because their initializers call preferences during
     * construction and so resolve this lazy at once; declared below them, storage would still be
     * null when read.
     */
    private val storage = lazy(PreferencesFactory(context, this))
    protected val preferences: PreferenceEditorScope
        get() = storage.value

    // Internal preferences
    @Suppress("UNCHECKED_CAST")
    protected val firstPartyEnabledAt: Preference<Long?> = preferences.longPreference(
        FIRST_PARTY_DATA_ENABLED_AT,
    ) as Preference<Long?>

    protected val initialSessionId: Preference<Int> = preferences.intPreference(
        0,
        SESSION_ID,
    )


    private val eligible: Preference<Boolean> = preferences.getBoolean(KEY_ELIGIBLE, false)

    override fun isEligible(): Boolean {
        return eligible.get()
    }

    override fun setEligible(value: Boolean) {
        if (isEnabled().not()) {
            return
        }

        // Example: while enabled, eligible true to false clears the snapshot, so a later false to
        // true takes a fresh one; true to false with no snapshot stored skips the clear.
        val oldValue = eligible.get()
        when {
            // Cleanup dirty preferences
            oldValue && !value && firstPartyEnabledAt.isSet() -> {
                clearSnapshot()
            }
            // Take snapshot on eligible
            !oldValue && value && firstPartyEnabledAt.isSet().not() -> {
                takeSnapshot()
            }
        }
        eligible.set(value)
        if (EvteZoLog.isEnabled) {
            EvteZoLog.logger.log(
                Level.INFO,
                "[FIRST_PARTY_DATA] [${adNetwork.networkName}] set isEligible = $value"
            )
        }
    }

    private val enabled: Preference<Boolean> = preferences.getBoolean(KEY_ENABLED, false)

    override fun isEnabled(): Boolean {
        return enabled.get()
    }

    @CallSuper
    override fun setEnabled(value: Boolean) {
        val oldValue = enabled.get()
        when {
            oldValue && !value -> {
                clearSnapshot()
            }
            // Unlike setEligible, turning enabled on always takes a new snapshot, replacing any
            // start time and session id already stored.
            !oldValue && value -> {
                takeSnapshot()
            }
        }
        enabled.set(value)
        if (EvteZoLog.isEnabled) {
            EvteZoLog.logger.log(
                Level.INFO,
                "[FIRST_PARTY_DATA] [${adNetwork.networkName}] set isEnabled = $value"
            )
        }
    }

    private fun clearSnapshot() {
        val enabledState = enabled.get()
        val eligibleState = eligible.get()
        // clear removes every key in the store, including both flags and all subclass baselines,
        // which is why the flags are read first and written back after.
        preferences.clear()
        enabled.set(enabledState)
        eligible.set(eligibleState)
        if (EvteZoLog.isEnabled) {
            EvteZoLog.logger.log(
                Level.INFO,
                "[FIRST_PARTY_DATA] [${adNetwork.networkName}] clear snapshot"
            )
        }
    }

    @CallSuper
    protected open fun takeSnapshot() {
        firstPartyEnabledAt.set(System.currentTimeMillis())
        initialSessionId.set(sessionTracker.session.id)
        if (EvteZoLog.isEnabled) {
            EvteZoLog.logger.log(
                Level.INFO,
                "[FIRST_PARTY_DATA] [${adNetwork.networkName}] make snapshot"
            )
        }
    }

    /**
     * These keys share one store with the subclass keys, so no two keys may have the same string.
     */
    companion object {
        private val KEY_ENABLED = "enabled"
        private val KEY_ELIGIBLE = "eligible"
        private val FIRST_PARTY_DATA_ENABLED_AT = "first_party_data_enabled_at"
        private val SESSION_ID = "initial_session_id"
    }
}
