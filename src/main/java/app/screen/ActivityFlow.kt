/*
 * Wraps an activity flow so each collector receives, through ActivityFilterCollector, only
 * activities that pass its isAdActivity check.
 */
package app.screen

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityFlow(
    private val input: Flow<Activity>,
) : Flow<Activity> by input {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        input.collect(ActivityFilterCollector(collector))
    }

}
