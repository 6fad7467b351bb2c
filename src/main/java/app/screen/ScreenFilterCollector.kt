/*
 * Filters the Int state flow read by ScreenSourceFlow, passing matching values on unchanged and
 * silently dropping the rest.
 */
package app.screen

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the state value 100.
 */
class ScreenFilterCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (value == 100) {
            downstream.emit(value)
        }
    }

}
