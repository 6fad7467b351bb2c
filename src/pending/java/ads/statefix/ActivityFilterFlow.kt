/*
 * Forwards an activity only if it equals the tracker's current activity; others are dropped.
 */
package ads.statefix

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

class ActivityFilterFlow<T>(
    private val downstream: FlowCollector<T>,
    private val controller: StateFixBase
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values must be activities, or this cast throws.
        val activity = value as Activity
        if (controller.activityTracker.currentActivity() == activity) {
            downstream.emit(value)
        }
    }
}
