/*
 * Waits until the next multiple of ten, stores it as spent time, then starts tracking: from 43 it
 * waits 7 seconds and stores 50.
 */
package spent

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

internal class IntervalMigrationAligner(
    private val baseTime: Long,
    private val tracker: SpentTimeTracker,
    private val nextStep: StartTrackingAction,
) {
    suspend fun run() {
        val aligningDelay = 10 - baseTime % 10
        delay(aligningDelay.toDuration(DurationUnit.SECONDS))
        tracker.timeSource.spentTimeSeconds = baseTime + aligningDelay
        nextStep.invoke()
    }
}
