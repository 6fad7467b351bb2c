/*
 * Maps each filtered state from ScreenSourceFlow to a null screen name through
 * ScreenNameMapCollector.
 */
package app.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenNameFlow(
    private val input: ScreenSourceFlow,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        input.collect(ScreenNameMapCollector(collector))
    }

}
