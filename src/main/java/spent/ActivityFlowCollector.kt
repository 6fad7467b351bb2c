/*
 * Runs on every change of the active flag. When active, it starts the ten-second tracking loop,
 * first waiting out any remainder so counting resumes on a multiple of ten. When inactive, it
 * cancels the current tracking job.
 */
package spent

import kotlinx.coroutines.launch
import app.coroutines4.AppScopes

internal class ActivityFlowCollector(
    private val tracker: SpentTimeTracker,
    private val enabled: Boolean,
) {
    fun run() {
        if (enabled) {
            // Start tracking with offset to launch when timer is multiple of 10.
            val startAction = StartTrackingAction(tracker)
            val currentTime = tracker.timeSource.spentTimeSeconds
            // At 40 seconds tracking starts at once; at 43 the aligner first waits 7 seconds.
            if (currentTime % 10 == 0L) {
                AppScopes.ioScope.launch { IntervalMigrationInvoker(startAction).run() }
            } else {
                tracker.trackingJob = AppScopes.ioScope.launch {
                    IntervalMigrationAligner(
                        currentTime,
                        tracker,
                        startAction,
                    ).run()
                }
            }
        } else {
            tracker.trackingJob?.cancel()
            tracker.trackingJob = null
        }
    }
}
