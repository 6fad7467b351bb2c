package app.screen

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every filtered state to a cleared (null) screen name.
 */
class ScreenNameMapCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // The state value is ignored; repeated states emit repeated nulls downstream.
        downstream.emit(null)
    }

}
