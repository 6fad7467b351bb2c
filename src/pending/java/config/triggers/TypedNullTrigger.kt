/*
 * A revenue history trigger that can only be built with the InterRevenueLast key. Its check
 * returns null for every value and context, so it never reports a match.
 */
package config.triggers

import ads.AdUnitKey
import config.ConfigContext
import app.prefs.SharedPreferenceStore
import app.revenue.RevenueHistoryState
import metrics.triggers.TriggerData
import metrics.triggers.TriggerId
import metrics.triggers.TriggerValue

class TypedNullTrigger(
    state: RevenueHistoryState,
    prefs: SharedPreferenceStore,
    cfgKey: TriggerId.InterRevenueLast
) : RevenueHistoryTrigger(state, prefs, cfgKey) {

    override fun check(value: TriggerData<AdUnitKey>, context: ConfigContext): TriggerValue<AdUnitKey>? {
        return null
    }
}
