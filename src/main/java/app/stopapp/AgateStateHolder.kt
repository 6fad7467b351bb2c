package app.stopapp

import agate.AGateState
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes Agate state as a StateFlow, which always holds a current value.
 */
interface AgateStateHolder {

    /**
     * Provides [StateFlow] with current Agate state [AGateState].
     */
    fun getStateFlow(): StateFlow<AGateState>
}
