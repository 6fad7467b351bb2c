/*
 * Measures accumulated app time across sessions and keeps it in SessionPreferences. A coroutine
 * launched at construction waits for the first active session, decides whether tracking is
 * enabled, and if so registers this object as a heartbeat listener. Heartbeat callbacks then add
 * elapsed time to the stored total. The elapsed and isTrackerActive getters join that coroutine
 * before reading, so they only see the state after setup. lastHeartbeat is the in-memory anchor
 * for time that has not yet been saved.
 */
package app.apptime

import android.os.SystemClock
import app.coroutines3.AppScopes
import java.util.logging.Level
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.SessionLogger
import tk.SessionTrackerImpl
import valrivik.HeartbeatSessionTracker
import valrivik.SessionListener
import valrivik.SessionPreferences

class AppTimeTracker(
    appSessionTracker: SessionTrackerImpl,
    heartbeatSessionTracker: HeartbeatSessionTracker,
    private val store: SessionPreferences
) : SessionListener {
    private val job = AppScopes.mainScope.launch {
        // wait for first session to be set
        val sessionState = appSessionTracker.asFlow()
        sessionState
            .filter { it.isActive() }
            .first()

        // A null state means no decision has been stored yet. A stored false skips all setup, so a
        // disabled tracker never registers as a listener again.
        val running = store.appTimeState
        if (running != false) {
            if (store.appTimeState == null) {
                // Only a session id of 1 or below enables tracking. For example, id 2 stores
                // false, and that value is kept on later launches.
                store.appTimeState = if (appSessionTracker.session.id > 1) {
                    false
                } else {
                    true // start tracking if first session instance
                }
            }
            if (store.appTimeState == true) {
                if (SessionLogger.isEnabled) {
                    SessionLogger.logger.log(Level.CONFIG, "[AppTime] start AppTime tracking")
                }
                heartbeatSessionTracker.addListener(this@AppTimeTracker)
            }
        }
    }

    /**
     * Set at construction and moved forward in the 101/103 and 102 branches; elapsed adds the gap
     * since this point to the persisted total.
     */
    private var lastHeartbeat: Long = SystemClock.elapsedRealtime()

    val isTrackerActive: suspend () -> Boolean
        get() = {
            job.join() // wait for tracker to be initialized
            store.appTimeState ?: false
        }

    /**
     * Stops AppTime tracking once the tracker is initialized.
     */
    suspend fun shutdownTracker() {
        job.join()
        store.appTimeState = false
    }

    /**
     * The result is the persisted total plus, while tracking is on, the time since lastHeartbeat,
     * clamped at zero.
     */
    val elapsed: suspend () -> Long
        get() = {
            job.join()
            val persistedElapsedRealTime = store.elapsedTime
            val oTimeTracked = if (isTrackerActive()) {
                // while tracking is active, add the time since the last heartbeat
                (SystemClock.elapsedRealtime() - lastHeartbeat).coerceAtLeast(0L)
            } else {
                0L
            }
            persistedElapsedRealTime + oTimeTracked
        }

    override val timeoutMs = 30000L

    override fun onSessionStateChanged(state: Int, heartbeat: Long) {
        // Callbacks are ignored unless tracking is explicitly on, so calls made after
        // shutdownTracker add nothing.
        if (store.appTimeState != true) return
        when (state) {
            101,
            103 -> {
                lastHeartbeat = SystemClock.elapsedRealtime()
                val currentTime = System.currentTimeMillis()
                val preferences = store.prefs
                // The contains check tells a missing start time apart from a stored 0.
                val sessionStartTime = if (preferences.contains("app_time_session_start")) {
                    preferences.getLong("app_time_session_start", 0L)
                } else {
                    null
                }
                // The duration is now minus heartbeat minus the stored start, clamped at zero. For
                // example, start 1000, now 9000 and heartbeat 2000 give 6000 ms; with no stored
                // start it adds 0.
                val lastSessionDuration =
                    sessionStartTime?.let {
                        (currentTime - heartbeat - it).coerceAtLeast(0L).also { lastSessionDuration ->
                            if (SessionLogger.isEnabled) {
                                SessionLogger.logger.log(
                                    Level.FINE,
                                    "[AppTime] last session duration based on heartbeat and appTimeSessionStartTime: $lastSessionDuration ms"
                                )
                            }
                        }
                    } ?: 0L

                // add the last session's duration to the stored elapsed time
                val updatedElapsedTime = store.elapsedTime + lastSessionDuration
                // The current wall-clock time becomes the start that the next 101/103 callback
                // measures from.
                store.saveSessionTimes(elapsed = updatedElapsedTime, sessionStart = currentTime)
            }
            102 -> {
                // The time since the last anchor is added to the total, and the anchor advances to
                // now, so the same interval is not counted twice.
                val sessionTime = SystemClock.elapsedRealtime() - lastHeartbeat
                lastHeartbeat += sessionTime
                val updatedElapsedTime = store.elapsedTime + sessionTime
                // Clearing the start means the next 101/103 callback adds no duration until a new
                // start is saved.
                store.saveSessionTimes(elapsed = updatedElapsedTime, sessionStart = null)
            }
        }
    }
}
