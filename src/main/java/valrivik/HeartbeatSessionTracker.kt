/*
 * Tracks heartbeat timing for registered SessionListeners. It derives the heartbeat interval from
 * their timeouts, reads the last heartbeat stamp from storage, and hands state codes to
 * HeartbeatStartJob, which starts or stops the coroutine held in heartbeatJob.
 */
package valrivik

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import tk.SessionTrackerImpl

class HeartbeatSessionTracker(

    val config: SessionTrackerImpl,

    val storage: SessionPreferences
) {

    val listeners = CopyOnWriteArraySet<SessionListener>()
    val heartbeatJob = AtomicReference<Job?>()

    var heartbeatIntervalMs: Long = 30_000

    fun addListener(listener: SessionListener) {
        listeners.add(listener)
        val timeoutSet = listeners.map { it.timeoutMs }
        // The smallest listener timeout, kept between 5000 and 30000 ms: timeouts 30000 and 2000
        // give 5000, and a single 30000 gives 30000.
        heartbeatIntervalMs =
            timeoutSet.minOrNull()?.coerceAtMost(30_000)?.coerceAtLeast(5_000)
                ?: 30_000

        listener.onSessionStateChanged(config.session.state, getTimeSinceHeartbeat())
    }

    /**
     * Starts or stops the heartbeat for a session state code (101 and 103 start, 102 stops) and
     * tells every listener.
     */
    suspend fun onSessionStateChanged(state: Int) {
        HeartbeatStartJob(state, this).run()
    }

    fun getTimeSinceHeartbeat(): Long {
        return System.currentTimeMillis() - storage.prefs.getLong("heartbeat_time", 0L)
    }
}
