/*
 * Carries out one heartbeat state change against a HeartbeatSessionTracker. On 102 it cancels the
 * running heartbeat and stamps the time, then it tells every listener the code and the time since
 * the last stamp. On 101 or 103 it stamps the time and launches a loop that stamps again after
 * each interval, keeping it in the tracker's shared heartbeatJob slot.
 */
package valrivik

import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.SessionLogger
import app.coroutines3.AppScopes

internal class HeartbeatStartJob(
    private val label: Int,
    private val tracker: HeartbeatSessionTracker
) {

    suspend fun run() {
        val sessionStorage = tracker.storage
        val heartbeatJob = tracker.heartbeatJob

        // 102 stops the heartbeat, 101 and 103 start it
        if (label == 102) {
            if (SessionLogger.isEnabled) {
                SessionLogger.logger.log(Level.CONFIG, "[Heartbeat] stop heartbeat")
            }
            // Stamping at stop lets the next start measure how long the heartbeat was off.
            heartbeatJob.getAndSet(null)?.cancel()

            sessionStorage.setHeartbeatTime(System.currentTimeMillis())
        }
        // Read before the start branch stamps again, so on 101 or 103 listeners get the whole gap
        // since the last stamp.
        val timeSinceHeartbeat: Long = tracker.getTimeSinceHeartbeat()
        for (listener in tracker.listeners) {
            listener.onSessionStateChanged(label, timeSinceHeartbeat)
        }
        if (label == 101 || label == 103) {
            if (SessionLogger.isEnabled) {
                SessionLogger.logger.log(
                    Level.CONFIG,
                    "[Heartbeat] start heartbeat (" + tracker.heartbeatIntervalMs + " ms)"
                )
            }
            sessionStorage.setHeartbeatTime(System.currentTimeMillis())
            val job: Job = AppScopes.ioScope.launch {
                while (true) {
                    // The interval is read on every pass, so a later addListener changes the
                    // period of a loop already running.
                    delay(tracker.heartbeatIntervalMs)
                    sessionStorage.setHeartbeatTime(System.currentTimeMillis())
                }
            }
            // Stores the job only while the slot is empty. If another job is already held, the
            // loop exits, that job is kept and the new one is cancelled.
            while (!heartbeatJob.compareAndSet(null, job)
                && heartbeatJob.get() == null
            ) {
            }
            if (heartbeatJob.get() !== job) job.cancel()
        }
    }
}
