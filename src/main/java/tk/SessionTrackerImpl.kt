/*
 * Runs a session state machine over the codes 101 to 104, driven by ActivityTracker key events and
 * the user-present broadcast. changeState is the single path that moves the current SessionImpl
 * between started, need-to-stop, interrupted and stopped. A stopped session is replaced by a new
 * one built from incremented counters and published through sessionFlow, so stateFlow and
 * activeFlow follow the newest session. A main-looper Handler delivers two delayed messages: a
 * timeout that finishes a session left waiting to stop, and an interrupt that cancels the
 * broadcast collection once no activities remain. Reaching the started state starts
 * SessionService, and reaching stopped stops it.
 */
package tk

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import app.coroutines.BroadcastFlowProducer
import app.coroutines.CoroutineConfig
import app.coroutines.ReceiverConfig
import com.lorrafen.lifecycle.session.SessionService
import java.util.logging.Level
import kk.ActivityTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.coroutines3.AppScopes
import sk.SessionLogger

class SessionTrackerImpl(context: Context, val activityTracker: ActivityTracker) : Handler.Callback,
    SessionTracker {

    /**
     * Only changeState replaces this, when a stopped session is asked to start.
     */
    override var session: SessionImpl
        private set

    private val application: Application = context.applicationContext as Application
    /**
     * Messages posted here run on the main thread through handleMessage below.
     */
    internal val handler = Handler(Looper.getMainLooper(), this)

    private val counter = SessionCounter(context)

    /**
     * Either service may be null; isScreenOnAndUnlocked then treats the screen as interactive and
     * unlocked.
     */
    private val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    /**
     * 10,000 ms is the stop timeout; the interrupt delay adds 3,000 ms, giving 13,000 ms.
     */
    private val sessionTimeoutMs = 10 * 1000L
    private val sessionFlow: MutableStateFlow<Session2>
    private val launchFlow: Flow<Intent>
    /**
     * Holds the job collecting launchFlow; null means collection was cancelled by the interrupt
     * message, which lets event 100 relaunch it.
     */
    private var pendingTimeout: Job?

    init {
        // Initial session is built from the stored counters without incrementing them
        session = SessionImpl(
            Pair(
                counter.prefs.getInt("wemkePJ82HMtV4dE", 0),
                counter.prefs.getInt("wemkePJ82HMtV4dE" + counter.packageKey, 0)
            ),
            STATE_STOPPED
        )
        // The first value is the stopped session built without incrementing the counters, so the
        // first start creates the first real session.
        sessionFlow = MutableStateFlow(session)

        launchFlow = callbackFlow {
            with(BroadcastFlowProducer) {
                produce(
                    ReceiverConfig(
                        context,
                        IntentFilter()
                            .apply { addAction(Intent.ACTION_USER_PRESENT) },
                        2
                    )
                )
            }
        }
            .flowOn(CoroutineConfig.defaultDispatcher)
            //Filter messages
            .filter { activityTracker.startedCount > 0 }
            .onEach { intent ->
                if (Intent.ACTION_USER_PRESENT == intent.action) {
                    // A start is requested only while an activity is resumed; the filter above
                    // already requires a started activity.
                    if (activityTracker.resumedCount > 0) {
                        if (SessionLogger.isEnabled) {
                            SessionLogger.logger.log(Level.FINE, "[Screen] received ACTION_USER_PRESENT")
                        }
                        changeState(STATE_STARTED)
                    }
                }
            }
        // Collection begins at construction, in the main scope.
        pendingTimeout = launchFlow.launchIn(AppScopes.mainScope)

        activityTracker.keyChanges
            .asSharedFlow()
            .onEach { event ->
                when (event.first) {
                    // When exactly one activity is tracked, any pending interrupt is dropped and
                    // collection restarts if the interrupt had cancelled it.
                    100 -> {
                        if (activityTracker.activities.size == 1) {
                            handler.removeMessages(TYPE_HANDLE_INTERRUPT)
                            if (pendingTimeout == null) {
                                pendingTimeout = launchFlow.launchIn(AppScopes.mainScope)
                            }
                        }
                    }
                    101 -> {
                        changeState(STATE_STARTED)
                    }

                    201 -> {
                        // Stopping is requested only with no started activities while not in
                        // background; reaching need-to-stop arms the 10 s timeout.
                        if (activityTracker.startedCount == 0 && !activityTracker.isInBackground) {
                            changeState(STATE_NEED_TO_STOP)
                        }
                    }


                    202 -> {
                        if (activityTracker.activities.size == 0) {
                            // With no activities left, the interrupt fires 13,000 ms later;
                            // removing first keeps a single pending interrupt.
                            val delay = sessionTimeoutMs.plus(3_000L)
                            handler.removeMessages(TYPE_HANDLE_INTERRUPT)
                            handler.sendEmptyMessageDelayed(TYPE_HANDLE_INTERRUPT, delay)
                        }
                    }
                }
            }
            .launchIn(AppScopes.mainScope)
    }

    override fun asFlow(): StateFlow<Session2> =
        sessionFlow.asStateFlow()

    /**
     * flatMapLatest switches to the new session's state flow whenever sessionFlow publishes a
     * replacement.
     */
    override val stateFlow: Flow<Int>
        get() = sessionFlow
            .flatMapLatest<Session2, Int> { it.asFlow() }

    /**
     * Emits false only while the current session's state is STATE_STOPPED.
     */
    override val activeFlow: Flow<Boolean>
        get() = sessionFlow
            .flatMapLatest<Session2, Int> { it.asFlow() }
            .map { it != STATE_STOPPED }

    override fun isActive(): Boolean =
        session.isActive()

    private fun isScreenOnAndUnlocked(): Boolean {
        var isReadyForLaunch = true

        val isInteractive = powerManager == null || powerManager.isInteractive
        if (SessionLogger.isEnabled) {
            SessionLogger.logger.log(Level.FINE, "[Screen] interactive: $isInteractive")
        }
        isReadyForLaunch = isReadyForLaunch && isInteractive

        val isLocked = keyguardManager?.isKeyguardLocked == true
        if (SessionLogger.isEnabled) {
            SessionLogger.logger.log(Level.FINE, "[Screen] locked: $isLocked")
        }
        isReadyForLaunch = isReadyForLaunch && !isLocked

        return isReadyForLaunch
    }

    /**
     * Synchronized, so handler and flow callers do not interleave; the nested calls below re-enter
     * the same monitor.
     */
    @Synchronized
    fun changeState(newState: Int) {
        val isTheSameState = session.state == newState
        if (isTheSameState) return

        // Start prevented because the screen is off or locked. Skip
        if (newState == STATE_STARTED) {
            // A start while the screen is off or locked is dropped, leaving the session as it was.
            if (!isScreenOnAndUnlocked()) {
                return
            }
        }

        // Session must be restarted
        if (session.state == STATE_STOPPED && newState != STATE_STARTED) {
            // A stopped session accepts only a start; for example, need-to-stop from stopped is
            // ignored.
            return
        }

        when (session.state) {
            STATE_STARTED -> {
                when (newState) {
                    STATE_NEED_TO_STOP -> {
                        session.setState(STATE_NEED_TO_STOP)
                    }
                    STATE_STOPPED -> {
                        // Passes through need-to-stop first, so observers see 102 then 104; the
                        // timeout armed by that nested call is removed in the stopped branch
                        // below.
                        changeState(STATE_NEED_TO_STOP)
                        session.setState(STATE_STOPPED)
                    }
                    else -> {
                        session.setState(newState)
                    }
                }
            }
            STATE_NEED_TO_STOP -> {
                when (newState) {
                    STATE_STARTED -> {
                        // A start during need-to-stop keeps the same session id and marks it
                        // interrupted (103) instead of 101; the side effect below removes the
                        // pending timeout.
                        session.setState(STATE_INTERRUPTED)
                    }
                    STATE_STOPPED -> {
                        session.setState(STATE_STOPPED)
                    }
                    else -> {
                        session.setState(newState)
                    }
                }
            }
            STATE_INTERRUPTED -> {
                when (newState) {
                    STATE_STARTED -> {
                        // Already interrupted: a start changes nothing and skips the side effects.
                        return
                    }
                    STATE_NEED_TO_STOP -> {
                        session.setState(STATE_NEED_TO_STOP)
                    }
                    STATE_STOPPED -> {
                        changeState(STATE_NEED_TO_STOP)
                        session.setState(STATE_STOPPED)
                    }
                    else -> {
                        session.setState(newState)
                    }
                }
            }
            STATE_STOPPED -> {
                // Creates the next session directly in the started state; publishing it moves flow
                // collectors onto it.
                session = SessionImpl(counter.incrementCounters(), STATE_STARTED)
                sessionFlow.value = session
            }
        }

        // Side effects follow the resulting state, so a restarted session falls into the started
        // branch.
        when (session.state) {
            STATE_STARTED -> {
                application.startService(Intent(application, SessionService::class.java))
            }
            STATE_NEED_TO_STOP -> {
                handler.removeMessages(TYPE_HANDLE_TIMEOUT)
                // Re-arms the timeout, so only the latest request to stop counts.
                handler.sendEmptyMessageDelayed(TYPE_HANDLE_TIMEOUT, sessionTimeoutMs)
            }
            STATE_INTERRUPTED -> {
                handler.removeMessages(TYPE_HANDLE_TIMEOUT)
            }
            STATE_STOPPED -> {
                handler.removeMessages(TYPE_HANDLE_TIMEOUT)
                application.stopService(Intent(application, SessionService::class.java))
            }
        }
    }

    /**
     * Returning false lets Handler fall through to its own handleMessage.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            TYPE_HANDLE_TIMEOUT -> {
                changeState(STATE_STOPPED)
            }
            TYPE_HANDLE_INTERRUPT -> {
                // Stops the user-present collection; the null lets event 100 relaunch it.
                pendingTimeout?.cancel()
                pendingTimeout = null
            }
        }
        return false
    }

    companion object {
        // Session states
        const val STATE_STARTED = 101
        /**
         * Merged in SessionImpl's log text; isActive treats every code except 104 as active.
         */
        const val STATE_NEED_TO_STOP = 102
        const val STATE_INTERRUPTED = 103
        const val STATE_STOPPED = 104

        /**
         * Message codes for the two delayed handler messages.
         */
        private const val TYPE_HANDLE_TIMEOUT = 100500
        private const val TYPE_HANDLE_INTERRUPT = 100501
    }
}
