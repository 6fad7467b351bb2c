/*
 * Matches an integer trigger value against the context's indexed lists of lifetime, session and
 * valriVik values, and reports whichever of the three values were found.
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

class IndexedListMatchTrigger(
    metric: Metric,
    scope: PreferenceEditorScope,
    cfgKey: TriggerId
) : IntLifetimeTrigger(metric, scope, cfgKey) {

    override fun check(value: TriggerData<Int>, context: ConfigContext): TriggerValue<Int>? {
        if (DebugLogs.enabled) {
            DebugLogs.logger.log(Level.FINE, "[ConfigTrigger] check fired $key. value $value")
        }

        // A null list counts as no match, so that field of the result stays null.
        val life = context.indexedLifetimeValues?.firstOrNull { it == value.lifetime }
        val session = context.indexedSessionValues?.firstOrNull { it == value.session }
        val valriVik = context.indexedValriVikValues?.firstOrNull { it == value.valriVik }

        // One match is enough for a result. For example, if lifetime 5 is in its list and session
        // 3 is not, the result has life 5, session null and valriVik null. With no match at all,
        // the check returns null.
        if(life != null || session != null || valriVik != null) {
            return IntTriggerResult(key, life, session, valriVik)
        }
        return null
    }
}
