/*
 * Turns raw heartbeat session codes into SessionState values that are published on a state flow.
 * While the config timeout is non-zero, codes 101 and 103 cancel any pending stop job. They then
 * publish STARTED when the reported time exceeds that timeout, or MERGED otherwise. Code 102
 * publishes MAY_STOP and schedules STOPPED on the IO scope after the timeout. With a zero timeout,
 * each code maps directly to a state.
 */
package valrivik

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.coroutines3.AppScopes
import sessionlog.SessionLogger

class ValriVikTracker(
    val deps: HeartbeatSessionTracker,
) : ValriVik, SessionListener {

    /**
     * Holds the pending STOPPED job and is swapped atomically, so each new event cancels the job
     * scheduled before it.
     */
    private val sessionJob = AtomicReference<Job?>()
    /**
     * Starts at MERGED. Because it is a state flow, setting the same state twice in a row does not
     * emit it again.
     */
    private val stateFlow = MutableStateFlow(SessionState.MERGED)
    /**
     * Overwritten on each config with a tenth of the config timeout, and exposed through
     * timeoutMs. The state logic below uses config.timeoutMs instead.
     */
    var sessionTimeout: Long = 30000L
    /**
     * Default timeout is 0 seconds (relay off, states map straight through) until a config
     * arrives.
     */
    var config: RelayConfig =
        RelayConfigImpl(TimeUnit.SECONDS.toMillis(0))

    override val timeoutMs: Long get() = sessionTimeout

    override val sessionStates: Flow<SessionState> get() = stateFlow.asStateFlow()

    /**
     * Applies a relay config received from remote config and starts listening to the heartbeat.
     */
    fun updateConfig(config: RelayConfig) {
        SessionConfigCollector(this).onConfigReceived(config)
    }

    override fun onSessionStateChanged(state: Int, time: Long) {
        if (config.timeoutMs != 0L) {
            // Only codes 101, 102 and 103 are handled here, so 104 and any other code publish
            // nothing while the relay is on.
            when (state) {
                101, 103 -> {
                    sessionJob.getAndSet(null)?.cancel()
                    // For example, with a 30000 ms timeout, time 45000 starts a new session while
                    // time 12000 merges into the current one.
                    if (time > config.timeoutMs) {
                        if (SessionLogger.isEnabled) {
                            SessionLogger.logger.log(
                                Level.FINE,
                                "[ValriVik] new session. $time > ${config.timeoutMs}"
                            )
                        }
                        publishState(SessionState.STARTED)
                    } else {
                        publishState(SessionState.MERGED)
                    }
                }
                102 -> {
                    publishState(SessionState.MAY_STOP)
                    // Ends the session after the timeout unless a later state change cancels this job
                    val job = AppScopes.ioScope.launch {
                        if (SessionLogger.isEnabled) {
                            SessionLogger.logger.log(
                                Level.FINE,
                                "[ValriVik] schedule the end of the session in ${config.timeoutMs} ms"
                            )
                        }
                        delay(config.timeoutMs)
                        publishState(SessionState.STOPPED)
                    }
                    // Stores the job, replacing and cancelling any one still pending
                    sessionJob.getAndSet(job)?.cancel()
                }
            }
        } else {
            // Pass-through mode, where any unknown code falls back to MERGED.
            publishState(
                when (state) {
                    101 -> SessionState.STARTED
                    102 -> SessionState.MAY_STOP
                    103 -> SessionState.MERGED
                    104 -> SessionState.STOPPED
                    else -> SessionState.MERGED
                }
            )
        }
    }

    /**
     * Called both directly from onSessionStateChanged and from the delayed stop coroutine.
     */
    private fun publishState(state: SessionState) {
        if (SessionLogger.isEnabled) {
            SessionLogger.logger.log(Level.CONFIG, "[ValriVik] state=$state")
        }
        stateFlow.value = state
    }
}
