/*
 * Forwards only values whose integer value is 101. Others are dropped, and a non-Number value
 * fails the cast.
 */
package ads.statefix

import kotlinx.coroutines.flow.FlowCollector

internal class RetryTriggerFilter<T : Any>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as Number).toInt() == 101) {
            downstream.emit(value)
        }
    }
}
