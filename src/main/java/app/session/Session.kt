package app.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The session state as the config module reads it; the lifecycle module reports each state
 * through [update]. 101 is a started session.
 */
class Session private constructor() {

    data class SessionState(val state: Int)

    class CurrentSession internal constructor() {
        internal val state = MutableStateFlow(0)

        fun stateFlow(): Flow<Int> = state

        val isActive: Boolean
            get() = state.value == STARTED
    }

    val currentSession = CurrentSession()

    fun sessionFlow(): Flow<SessionState> = currentSession.state.map { SessionState(it) }

    fun update(state: Int) {
        currentSession.state.value = state
    }

    companion object {
        const val STARTED = 101

        private val instance = Session()

        fun get(): Session = instance
    }
}
