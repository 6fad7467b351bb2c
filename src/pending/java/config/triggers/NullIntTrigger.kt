/*
 * An integer lifetime trigger whose check returns null for every value and context, so it never
 * produces a trigger result.
 */
package config.triggers

import config.ConfigContext
import metrics.Metric
import app.prefs.PreferenceEditorScope
import metrics.triggers.IntLifetimeTrigger
import metrics.triggers.TriggerData
import metrics.triggers.TriggerId
import metrics.triggers.TriggerValue

class NullIntTrigger(
    metric: Metric,
    scope: PreferenceEditorScope,
    cfgKey: TriggerId
) : IntLifetimeTrigger(metric, scope, cfgKey) {

    override fun check(value: TriggerData<Int>, context: ConfigContext): TriggerValue<Int>? {
        return null
    }
}
