/*
 * While the shared Listener's state is STARTED, the loop updates remainingMs and reports progress
 * about every 16 ms.
 */
package app.ads

import android.os.SystemClock
import kotlinx.coroutines.delay

internal class TimerTickLoop(private val adContainerWrapper: Listener) {
    suspend fun run() {
        while (adContainerWrapper.state == Listener.State.STARTED) {
            // Paused time is excluded. For example, with startTimeMs 1000, uptime 6000 and
            // pausedDurationMs 2000, elapsed is 3000, so a durationMs of 5000 leaves 2000 ms.
            val elapsedVideoTime =
                SystemClock.uptimeMillis() - adContainerWrapper.startTimeMs - adContainerWrapper.pausedDurationMs
            adContainerWrapper.remainingMs =
                (adContainerWrapper.durationMs - elapsedVideoTime).coerceAtLeast(0L)
            adContainerWrapper.progressListener?.onProgress(
                adContainerWrapper.remainingMs,
                adContainerWrapper.durationMs
            )
            // At zero, the state is set to COMPLETED before onComplete runs, and then the loop
            // exits.
            if (adContainerWrapper.remainingMs != 0L) {
                delay(TIMER_RESOLUTION)
            } else {
                adContainerWrapper.state = Listener.State.COMPLETED
                adContainerWrapper.onComplete?.invoke()
                break
            }
        }
    }

    private companion object {
        private const val TIMER_RESOLUTION = 16L
    }
}
