package valrivik

import kotlinx.coroutines.flow.Flow

/**
 * Exposes session state changes to observers as SessionState values.
 */
interface ValriVik {

    /**
     * Provides an observable flow of SessionState values that represents the
     * current session state (MAY_STOP, STOPPED, MERGED, STARTED).
     */
    val sessionStates: Flow<SessionState>
}
