/*
 * Turns day-counter changes from a DayTracker into trigger data and matches them against a config
 * context's allowed values. The flow skips the tracker's first emission and wraps every later day
 * in TriggerData via DayValueFlow, which logs each one. check only yields a result while the
 * tracker reports isFirstLaunch; writeTo exports the day count then, and -1 otherwise. No lifetime
 * state is stored, so commitLifetimeIfMissing returns false and reset and enable changes do
 * nothing.
 */
package config.triggers

import android.content.SharedPreferences
import com.google.gson.JsonObject
import config.ConfigContext
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import lifecycle.day.DayTracker
import logs.DebugLogs
import metrics.triggers.IntTriggerResult
import metrics.triggers.Trigger
import metrics.triggers.TriggerData
import metrics.triggers.TriggerId
import metrics.triggers.TriggerValue

class DayTrigger(
    val dayTracker: DayTracker
) : Trigger<Int> {

    override val key: TriggerId.Day = TriggerId.Day
    /**
     * drop(1) keeps the tracker's first emitted value from reaching collectors.
     */
    override val flow: Flow<TriggerData<Int>> = dayTracker.daysFlow.drop(1)
        .let { days ->
            // Каждое значение дня превращается в TriggerData с логированием
            object : Flow<TriggerData<Int>> {
                override suspend fun collect(collector: FlowCollector<TriggerData<Int>>) {
                    days.collect(DayValueFlow(collector, this@DayTrigger))
                }
            }
        }
    override fun check(value: TriggerData<Int>, context: ConfigContext): TriggerValue<Int>? {
        if(!dayTracker.isFirstLaunch) {
            return null
        } else {
            val log = DebugLogs
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[ConfigTrigger] check fired $key. value ${value.all}")
            }
        }
        // Example: allowed values [1, 3] with value.all 3 yield an IntTriggerResult for 3;
        // value.all 2, or null allowedValues, yield null.
        return context.allowedValues?.firstOrNull { it == value.all }
            ?.let { IntTriggerResult(key, it, null, null) }
    }

    override fun commitLifetimeIfMissing(lifetimeEditor: SharedPreferences.Editor): Boolean {
        return false
    }

    override fun writeTo(json: JsonObject) {
        val value = if(dayTracker.isFirstLaunch) dayTracker.daysSinceFirstOpen else -1
        json.putIfNotNull(
            key.allMetric,
            value
        )
    }

    override fun reset() {
    }

    override fun onEnabledChanged(upStreamEnabled: Boolean) {
    }
}
