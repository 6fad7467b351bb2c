/*
 * Wraps an Int flow so that collectors receive only the values that pass ScreenFilterCollector.
 */
package app.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenSourceFlow(
    private val input: Flow<Int>,
) : Flow<Int> by input {

    override suspend fun collect(collector: FlowCollector<Int>) {
        input.collect(ScreenFilterCollector(collector))
    }

}
