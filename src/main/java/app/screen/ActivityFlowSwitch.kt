/*
 * Maps each activity from the input flow to one "ads" string through AdsTagCollector.
 */
package app.screen

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityFlowSwitch(
    private val input: Flow<Activity>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        input.collect(AdsTagCollector(collector))
    }
}
