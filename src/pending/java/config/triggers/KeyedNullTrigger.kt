/*
 * A revenue lifetime trigger whose check never reports a match, while the base class still gets
 * the revenue state, event state, preferences and key.
 */
package config.triggers

import ads.AdUnitKey
import config.ConfigContext
import app.prefs.SharedPreferenceStore
import app.revenue.IntStateSource
import app.revenue.RevenueDoubleState
import metrics.triggers.TriggerData
import metrics.triggers.TriggerId
import metrics.triggers.TriggerValue

class KeyedNullTrigger(
    state: RevenueDoubleState,
    eventState: IntStateSource,
    prefs: SharedPreferenceStore,
    cfgKey: TriggerId
) : RevenueLifetimeTrigger(state, eventState, prefs, cfgKey) {

    /**
     * Returns null for every value and context.
     */
    override fun check(value: TriggerData<AdUnitKey>, context: ConfigContext): TriggerValue<AdUnitKey>? {
        return null
    }
}
