package tk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SessionTracker {
    fun isActive(): Boolean

    val session: SessionImpl

    /**
     * Flow that emits current session.
     * Use [Session2.asFlow] to listen session changes.
     */
    fun asFlow(): StateFlow<Session2>

    /**
     * Follows whichever session is current and switches when a new one replaces it.
     */
    val stateFlow: Flow<Int>

    /**
     * Flow that emits whether the current session is active.
     */
    val activeFlow: Flow<Boolean>

    /** The current session's state codes ([stateFlow]), as the cache-size job reads them. */
    fun asSessionEventFlow(): Flow<Int> = stateFlow
}
