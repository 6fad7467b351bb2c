/*
 * A double lifetime revenue trigger that can only be built with the InterRevenueSum key. Its check
 * never reports a match, while the base class keeps the state and preferences.
 */
package config.triggers

import ads.AdUnitKey
import config.ConfigContext
import app.prefs.SharedPreferenceStore
import app.revenue.RevenueDoubleState
import metrics.triggers.DoubleLifetimeTrigger
import metrics.triggers.TriggerData
import metrics.triggers.TriggerId
import metrics.triggers.TriggerValue

class SimpleNullTrigger(
    state: RevenueDoubleState,
    prefs: SharedPreferenceStore,
    cfgKey: TriggerId.InterRevenueSum
) : DoubleLifetimeTrigger(state, prefs, cfgKey) {

    /**
     * Returns null whatever the value and context are.
     */
    override fun check(
        value: TriggerData<AdUnitKey>,
        context: ConfigContext
    ): TriggerValue<AdUnitKey>? {
        return null
    }
}
