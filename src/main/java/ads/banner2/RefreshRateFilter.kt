/*
 * Forwards only values whose integer value is 104 to the downstream collector. Other values are
 * dropped, and a non-Number value fails the cast.
 */
package ads.banner2

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshRateFilter<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as Number).toInt() == 104) {
            downstream.emit(value)
        }
    }
}
