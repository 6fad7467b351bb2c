package valrivik

import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the session both as a state flow and as its current value.
 */
interface SessionTracker {

    fun getSessionFlow(): StateFlow<Session2>

    fun getSession(): Session2
}

/** [SessionTracker.getSession], in the property form the first-party stores read it by. */
val SessionTracker.session: Session2
    get() = getSession()
