/*
 * Cancels the current tracking job and stores a newly launched counting loop in its place.
 */
package spent

import kotlinx.coroutines.launch
import app.coroutines4.AppScopes

internal class StartTrackingAction(
    private val tracker: SpentTimeTracker,
) {
    suspend fun invoke() {
        tracker.trackingJob?.cancel()
        tracker.trackingJob =
            AppScopes.ioScope.launch {
                StartTrackingLoop(tracker, this).run()
            }
    }
}
