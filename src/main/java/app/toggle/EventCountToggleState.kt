/*
 * Readiness needs both flags set; stateFlow takes isReady once at construction, which is false,
 * and does not follow later flag changes.
 */
package app.toggle

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

class EventCountToggleState {

    val countReached = AtomicBoolean(false)
    val enabled = AtomicBoolean(false)
    val stateFlow: MutableStateFlow<Boolean> = MutableStateFlow(isReady)

    val isReady: Boolean
        get() = countReached.get() && enabled.get()
}
