package tk

import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import sk.SessionLogger

/**
 * ids.first becomes the session id and ids.second the visit id, both shown in toString.
 */
class SessionImpl(ids: Pair<Int, Int>, initialState: Int) : Session2 {

    private val sessionId = ids.first
    /** The session count under the current app version (ids.second). */
    val visitId = ids.second

    /** The config request's names: the session count overall and under the current app version. */
    val sessionCount: Int get() = sessionId
    val sessionVersionCount: Int get() = visitId

    /** The session count overall, as the cache-size job reads it. */
    val count: Int get() = sessionCount
    /** The session's number ([id]), as the waterfall A/B test schedules its event by. */
    val index: Int get() = id

    private var stateValue: Int = initialState
    private val stateFlow = MutableStateFlow(initialState)

    init {
        if (SessionLogger.isEnabled) {
            SessionLogger.logger.log(Level.INFO, toString())
        }
    }

    override fun asFlow(): StateFlow<Int> =
        stateFlow.asStateFlow()

    fun setState(state: Int) {
        // Once stopped, any further setState throws, even setting STOPPED again, so restarting
        // needs a new instance.
        if (stateValue == SessionTrackerImpl.STATE_STOPPED) throw IllegalArgumentException("Unable to change Session state after it was finished")

        this.stateValue = state
        if (SessionLogger.isEnabled) {
            SessionLogger.logger.log(Level.INFO, toString())
        }
        // The field is set before the flow emits, so a collector reading getState sees the emitted
        // value.
        stateFlow.value = state
    }

    override val id: Int
        get() = sessionId

    override val state: Int
        get() = stateValue

    override fun isActive(): Boolean =
        stateValue != SessionTrackerImpl.STATE_STOPPED

    override fun toString(): String {
        // Unknown state codes print as "Not Implemented!" instead of failing.
        val state = when (stateValue) {
            SessionTrackerImpl.STATE_STARTED -> "Started"
            SessionTrackerImpl.STATE_NEED_TO_STOP -> "May_stop"
            SessionTrackerImpl.STATE_INTERRUPTED -> "Merged"
            SessionTrackerImpl.STATE_STOPPED -> "Stopped"
            else -> "Not Implemented!"
        }
        return "[Session] $state: id=$sessionId, vid=$visitId"
    }
}
