package tk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SessionTracker {
    fun isActive(): Boolean

    fun getSession(): Session2

    /**
     * Flow that emits current session.
     * Use [Session2.asFlow] to listen session changes.
     */
    fun asFlow(): StateFlow<Session2>

    /**
     * Follows whichever session is current and switches when a new one replaces it.
     */
    fun getStateFlow(): Flow<Int>

    /**
     * Flow that emits whether the current session is active.
     */
    fun getActiveFlow(): Flow<Boolean>
}
