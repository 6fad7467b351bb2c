/*
 * Forwards to the wrapped collector only those values, cast to AppBlockState, whose status is not
 * blocking.
 */
package app.consent.vendorlist

import kotlinx.coroutines.flow.FlowCollector
import agate.AppBlockState
import agate.isBlocking

internal class FilterCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (!(value as AppBlockState).status.isBlocking()) {
            downstream.emit(value)
        }
    }
}
