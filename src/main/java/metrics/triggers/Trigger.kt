package metrics.triggers

import android.content.SharedPreferences
import com.google.gson.JsonObject
import config.ConfigContext
import kotlinx.coroutines.flow.Flow

/**
 * A config trigger: watches one metric, checks its changes against the triggers config and
 * reports its current value for config requests.
 */
internal interface Trigger<T : Any> {

    val key: TriggerId

    fun results(): Flow<TriggerData<T>>

    /**
     * The matched values, or null when the change does not fire the trigger.
     */
    fun check(value: TriggerData<T>, context: ConfigContext): TriggerValue<T>?

    /**
     * Puts the trigger's current value into the metrics sent with config requests.
     */
    fun writeTo(config: JsonObject)

    fun reset()

    fun onEnabledChanged(enabled: Boolean)

    /**
     * Writes the lifetime baseline when it is missing; true when it wrote one.
     */
    fun commitLifetimeIfMissing(lifetimeEditor: SharedPreferences.Editor): Boolean
}
