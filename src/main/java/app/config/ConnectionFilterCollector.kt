/*
 * Forwards only true values to the downstream collector and drops every false emission.
 */
package app.config

import kotlinx.coroutines.flow.FlowCollector

class ConnectionFilterCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
