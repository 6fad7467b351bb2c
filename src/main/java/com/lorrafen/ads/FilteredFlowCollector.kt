/*
 * Forwards to the wrapped collector only the values whose integer form is 4.
 */
package com.lorrafen.ads

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlowCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a Number throws ClassCastException; toInt truncates, so 4.9 passes
        // as 4.
        val code = (value as Number).toInt()
        // Only the value 4 is passed on
        if (code == 4) {
            downstream.emit(value)
        }
    }
}
