/*
 * Matches an integer trigger value against the context's plain lifetime, session and valriVik
 * lists, in the same way as the indexed variant.
 */
package config.triggers

import config.ConfigContext
import java.util.logging.Level
import logs.DebugLogs
import metrics.Metric
import app.prefs.PreferenceEditorScope
import metrics.triggers.IntLifetimeTrigger
import metrics.triggers.IntTriggerResult
import metrics.triggers.TriggerData
import metrics.triggers.TriggerId
import metrics.triggers.TriggerValue

class ListMatchTrigger(
    metric: Metric,
    scope: PreferenceEditorScope,
    cfgKey: TriggerId
) : IntLifetimeTrigger(metric, scope, cfgKey) {

    override fun check(value: TriggerData<Int>, context: ConfigContext): TriggerValue<Int>? {
        if (DebugLogs.enabled) {
            DebugLogs.logger.log(Level.FINE, "[ConfigTrigger] check fired $key. value $value")
        }

        // A null list, or a value that is not in its list, leaves that field null.
        val life = context.lifetimeValues?.firstOrNull { it == value.lifetime }
        val session = context.sessionValues?.firstOrNull { it == value.session }
        val valriVik = context.valriVikValues?.firstOrNull { it == value.valriVik }

        // A result is returned when at least one field matched. For example, only valriVik 2 found
        // gives a result with life and session null. Otherwise the check returns null.
        if(life != null || session != null || valriVik != null) {
            return IntTriggerResult(key, life, session, valriVik)
        }
        return null
    }
}
