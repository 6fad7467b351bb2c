/*
 * Passes a product metric's states straight through as trigger data, without comparing old and new
 * values.
 */
package metrics.triggers

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import metrics.Metric

internal abstract class BaseProductTrigger<T : Any>(
    private val baseMetric: Metric<T>,
) : Trigger<T> {

    /**
     * drop(1) skips the state the StateFlow replays on collection, and distinctUntilChanged skips
     * repeated equal states, so only later changes emit.
     */
    private val valuesFlow: Flow<TriggerData<T>> = baseMetric.stateFlow.drop(1).distinctUntilChanged()
        .map { data ->
            TriggerData(data.value, data.session, data.valriVik)
        }

    override fun commitLifetimeIfMissing(lifetimeEditor: SharedPreferences.Editor): Boolean {
        //do nothing for product triggers
        return false
    }

    override fun results() = valuesFlow
}
