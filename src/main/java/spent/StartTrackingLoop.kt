/*
 * Adds ten seconds to the stored spent time after each ten-second delay until its scope is
 * cancelled. A value that starts on a multiple of ten stays on one.
 */
package spent

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class StartTrackingLoop(
    private val tracker: SpentTimeTracker,
    private val flowScope: CoroutineScope,
) {
    suspend fun run() {
        while (flowScope.isActive) {
            delay(10L.toDuration(DurationUnit.SECONDS))
            val timeSource = tracker.timeSource
            timeSource.spentTimeSeconds = timeSource.spentTimeSeconds + 10
        }
    }
}
