/*
 * A trigger that publishes Session2 ids from SessionTracker as trigger data and writes the
 * tracker's current session id into the config under the key's name. Its results come from
 * collecting SwitchFilterFlow index 1, then SessionSwitchFlow index 0, which maps through
 * NewSessionMapper with this object as owner. check, reset and the enabled hook do nothing.
 */
package config.triggers

import android.content.SharedPreferences
import com.google.gson.k_2
import config.ConfigContext
import flows.SwitchFilterFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import valrivik.SessionTracker
import metrics.triggers.Trigger
import metrics.triggers.TriggerData
import metrics.triggers.TriggerId
import metrics.triggers.TriggerValue

class SessionIdConfigProperty(val session: SessionTracker) : Trigger<Int> {

    override val key = TriggerId.SessionNs
    override fun check(value: TriggerData<Int>, context: ConfigContext): TriggerValue<Int>? {
        return null
    }

    override fun onEnabledChanged(enabled: Boolean) {}
    override fun reset() {}
    /**
     * Nothing is written to the lifetime editor, so false is returned.
     */
    override fun commitLifetimeIfMissing(lifetimeEditor: SharedPreferences.Editor): Boolean = false

    // started sessions only, first one skipped, mapped to trigger data
    val flow = SessionSwitchFlow(SwitchFilterFlow(session.asFlow(), 1).drop(1), this, 0)

    override fun writeTo(config: k_2) {
        Trigger.putIfNotNull(config, key.name, session.session.id)
    }

    /**
     * The unchecked cast holds only because index 0 routes through NewSessionMapper, which emits
     * TriggerData<Int> and nothing else.
     */
    @Suppress("UNCHECKED_CAST")
    override val results: Flow<TriggerData<Int>>
        get() = flow as Flow<TriggerData<Int>>
}
