package adjust.state

import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes Adjust's session state as a flow and a setter for the active (consent) flag.
 */
interface AdjustStateProvider {
    val state: StateFlow<AdjustState>
    fun setActive(enable: Boolean)
}
