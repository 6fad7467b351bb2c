/*
 * Keeps a numbered session, published as a StateFlow, in step with heartbeat start and stop codes
 * and, until storage is marked as synced, with the Adjust state. The constructor seeds the flow
 * from the stored sessionCount, registers with HeartbeatSessionTracker, and may disable itself
 * while it waits for the first Adjust state with an AdjustSdk or NoConsent source. Heartbeat
 * callbacks then drive onSessionStateChanged, which cancels or schedules a delayed STOPPED job
 * held in endJob. Every state change goes through setState, which the enabled flag gates and which
 * sends an analytics event on each STARTED.
 */
package valrivik

import adjust.state.AdjustState
import adjust.state.AdjustStateTrackerImpl
import androidx.core.content.edit
import app.coroutines3.AppScopes
import logging.SessionLogger
import tk.SessionTrackerImpl
import com.lorrafen.analytics.event.Event
import app.config.ConfigProvider2
import session.SessionEventLogger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

/**
При инициализации кладём в состояние сессию с id из хранилища и SessionState.MERGED.
Если ещё нет синхронизации с адджастом, выключаем трекер, ставим SessionState.STARTED
и ждём от адджаста состояние с источником AdjustSdk или NoConsent:
 * * ставим SessionState.MAY_STOP и SessionState.STOPPED
 * * при AdjustSdk берём id сессии от адджаста, при NoConsent оставляем старое значение
 * * ставим отметку о синхронизации, включаем трекер и ставим SessionState.STARTED
По событиям хартбита:
 * * при 102 ставим SessionState.MAY_STOP и через 30 минут SessionState.STOPPED
 * * при 101 и 103 отменяем окончание сессии; если с хартбита прошло больше 30 минут,
 * * * увеличиваем id на 1 и ставим SessionState.STARTED (с эвентом), иначе SessionState.MERGED
 */
internal class NewSessionTracker(
    timerTracker: SessionTrackerImpl,
    heartbeatTracker: HeartbeatSessionTracker,
    stateTracker: AdjustStateTrackerImpl,
    private val storage: SessionPreferences,
    private val analytics: SessionEventLogger,
) : SessionTracker, SessionListener {

    /**
     * Holds the pending coroutine that sets STOPPED after a heartbeat stop; a heartbeat start
     * takes it out and cancels it.
     */
    private val endJob = AtomicReference<Job?>()
    private val stateFlow: MutableStateFlow<Session2>
    /**
     * While false, setState drops changes unless told to ignore the flag, and published sessions
     * report id 0 through SessionInfo.
     */
    private val enabled: AtomicBoolean = AtomicBoolean(true)

    /**
     * Set from outside; when non-null, fetchConfig is called once the Adjust sync completes.
     */
    var configApi: ConfigProvider2? = null

    override fun getSessionFlow(): StateFlow<Session2> = stateFlow.asStateFlow()

    override fun getSession(): Session2 = stateFlow.value

    /**
     * Handed to HeartbeatSessionTracker, whose interval is the smallest listener timeout kept
     * between 5 and 30 seconds, so this value alone yields 30000 ms.
     */
    override val timeoutMs: Long = 30_000L

    init {
        // Must be assigned before any setState call below, since setState writes stateFlow.value.
        stateFlow = MutableStateFlow(
            SessionInfo(
                rawId = storage.sessionCount,
                state = SessionState.MERGED,
                enabled = true
            )
        )
        val adjustStateFlow = stateTracker.state
        val adjustState: AdjustState = adjustStateFlow.value

        // Runs only when storage holds no sessionFromFirstStart value; a timer session id of 0 or
        // 1 counts as a first init.
        if (storage.sessionFromFirstStart == null) {
            val isFirstInit = timerTracker.session.id <= 1
            storage.prefs.edit {
                putBoolean("session_ns_from_first_start", isFirstInit)
            }

            // The count is taken from Adjust only when the current Adjust state already has the
            // AdjustSdk source, otherwise from the timer session id.
            if (adjustState.source == AdjustState.Source.AdjustSdk) {
                storage.sessionCount = adjustState.sessionCount
                storage.markSyncedWithAdjust()
                if (SessionLogger.isEnabled) {
                    SessionLogger.logger.log(
                        Level.CONFIG,
                        "[NewSession] First init. Session id from Adjust: ${storage.sessionCount}"
                    )
                }

            } else {
                val sessionId: Int = timerTracker.session.id
                storage.sessionCount = sessionId
                if (storage.sessionFromFirstStart == true) {
                    storage.markSyncedWithAdjust()
                }
                if (SessionLogger.isEnabled) {
                    SessionLogger.logger.log(
                        Level.CONFIG,
                        "[NewSession] First init. Session id from Session: ${storage.sessionCount}"
                    )
                }
            }
            setState(SessionState.MERGED)
        }

        // If prefs hold no heartbeat_time, the default 0 makes the time since heartbeat the whole
        // current epoch time, which exceeds 30 minutes and leads to STOPPED.
        if (enabled.get() && isNewSession(heartbeatTracker.getTimeSinceHeartbeat())) {
            setState(SessionState.STOPPED)
        }

        // addListener calls onSessionStateChanged right away with the config session's state and
        // the time since heartbeat, so the state may change again here.
        heartbeatTracker.addListener(this)

        if (!storage.prefs.getBoolean("synced_with_adjust", false)) {
            if (SessionLogger.isEnabled) {
                SessionLogger.logger.log(
                    Level.CONFIG,
                    "[NewSession] Not synced with adjust. Reset session_ns (old: ${storage.sessionCount})"
                )
            }

            // From here ordinary state changes are skipped until the Adjust state arrives; the
            // STARTED below is forced and, with enabled false, its session and event carry id 0.
            enabled.set(false)
            setState(SessionState.STARTED, true)

            val adjustOrNoConsentFlow = adjustStateFlow.filter {
                it.source == AdjustState.Source.AdjustSdk || it.source == AdjustState.Source.NoConsent
            }
            // Only the first matching Adjust state is handled, in a coroutine on the main scope.
            adjustOrNoConsentFlow.take(1)
                .onEach {
                    // Both are forced because enabled is still false at this point.
                    setState(SessionState.MAY_STOP, true)
                    setState(SessionState.STOPPED, true)

                    if (it.source == AdjustState.Source.AdjustSdk) {
                        if (SessionLogger.isEnabled) {
                            SessionLogger.logger.log(
                                Level.CONFIG,
                                "[NewSession] Got adjust session. Update session (new: ${it.sessionCount})"
                            )
                        }
                        // The NoConsent branch keeps the stored count as it is.
                        storage.sessionCount = it.sessionCount
                    } else {
                        if (SessionLogger.isEnabled) {
                            SessionLogger.logger.log(
                                Level.CONFIG,
                                "[NewSession] Adjust consent not granted. Proceed with old values"
                            )
                        }
                    }

                    storage.markSyncedWithAdjust()
                    // Enabling before the STARTED below makes that session and its event carry the
                    // real id instead of 0.
                    enabled.set(true)

                    setState(SessionState.STARTED, true)
                    configApi?.fetchConfig()
                }
                .launchIn(AppScopes.mainScope)
        }
    }


    /**
     * Example: after a stop, a restart 10 minutes later cancels the end job and gives MERGED with
     * the same id; after 31 minutes the end job has already set STOPPED, and the restart raises
     * the id, say from 7 to 8, and sets STARTED.
     */
    override fun onSessionStateChanged(state: Int, time: Long) {
        // 101 and 103: heartbeat started, 102: heartbeat stopped
        if (state == 101 || state == 103) {
            endJob.getAndSet(null)?.cancel()
            if (isNewSession(time)) {
                // The count grows even while disabled; enabled gates only the published state.
                storage.sessionCount = storage.sessionCount + 1
                setState(SessionState.STARTED)
            } else {
                setState(SessionState.MERGED)
            }
        } else if (state == 102) {
            setState(SessionState.MAY_STOP)
            // After 30 minutes with no heartbeat start, the state moves from MAY_STOP to STOPPED;
            // the start branch cancels this job before it fires.
            val job: Job = AppScopes.ioScope.launch {
                if (SessionLogger.isEnabled) {
                    SessionLogger.logger.log(
                        Level.CONFIG,
                        "[NewSession] schedule end of session in ${HEARTBEAT_MAX_TIME} ms"
                    )
                }
                delay(HEARTBEAT_MAX_TIME)
                setState(SessionState.STOPPED)
            }
            // Replaces any end job already held and cancels it, so a heartbeat start can cancel
            // the latest one.
            endJob.getAndSet(job)?.cancel()
        }
    }

    /**
     * ignoreDisabled lets the Adjust sync steps publish while enabled is false; each call builds a
     * new SessionInfo from the current stored count.
     */
    private fun setState(state: SessionState, ignoreDisabled: Boolean = false) {
        if (enabled.get() || ignoreDisabled) {
            val session = SessionInfo(
                rawId = storage.sessionCount,
                state = state,
                enabled = enabled.get()
            )
            // MutableStateFlow compares values with SessionInfo.equals, so setting a session equal
            // to the current one emits nothing to collectors.
            stateFlow.value = session
            if (SessionLogger.isEnabled) {
                SessionLogger.logger.log(Level.CONFIG, session.toString())
            }

            // Each STARTED sends an ad_session_ns event with the session id, even when the flow
            // value did not change.
            if (state == SessionState.STARTED) {
                val eventBuilder: Event.EventBuilder = Event.EventBuilder("ad_session_ns", false)
                eventBuilder.putInt(session.id, "session_ns")
                val event = eventBuilder.build()
                analytics.eventDispatcher.track(event)
            }
        } else {
            if (SessionLogger.isEnabled) {
                SessionLogger.logger.log(Level.FINE, "[NewSession] Skip set state $state: Disabled")
            }
        }
    }

    companion object {
        private const val HEARTBEAT_MAX_TIME: Long = 30 * 60_000L
        /**
         * The limit is strict: 1,800,000 ms since the heartbeat gives false, 1,800,001 ms gives
         * true.
         */
        fun isNewSession(timeSinceHeartbeat: Long): Boolean {
            if (timeSinceHeartbeat > HEARTBEAT_MAX_TIME) {
                if (SessionLogger.isEnabled) {
                    SessionLogger.logger.log(
                        Level.FINE,
                        "[NewSession] new session. $timeSinceHeartbeat > $HEARTBEAT_MAX_TIME"
                    )
                }
                return true
            }
            return false
        }
    }
}
