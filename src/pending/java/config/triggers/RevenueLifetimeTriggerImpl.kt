/*
 * Declares a RevenueLifetimeTrigger subclass that adds no state and overrides only check,
 * inheriting everything else.
 */
package config.triggers

import app.prefs.SharedPreferenceStore
import app.revenue.IntStateSource
import app.revenue.RevenueDoubleState
import config.ConfigContext
import metrics.triggers.TriggerData
import metrics.triggers.TriggerId
import metrics.triggers.TriggerValue
import revenue.AdUnitKey

/**
 * All four constructor arguments are passed unchanged, in the same order, to the base constructor.
 */
class RevenueLifetimeTriggerImpl(
    baseRevenueMetric: RevenueDoubleState,
    baseImpressionMetric: IntStateSource,
    lifetimeStorage: SharedPreferenceStore,
    key: TriggerId
) : RevenueLifetimeTrigger(
    baseRevenueMetric, baseImpressionMetric, lifetimeStorage, key
) {
    /**
     * Always returns null, so this trigger never fires and only supplies values for reporting.
     */
    override fun check(value: TriggerData<AdUnitKey>, context: ConfigContext): TriggerValue<AdUnitKey>? {
        // Neither value nor context is read, so configured allowed values have no effect here.
        return null
    }
}
