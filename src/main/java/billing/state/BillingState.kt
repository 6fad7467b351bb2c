/*
 * Holds a lazily created Boolean state flow that starts as false.
 */
package billing.state

import kotlinx.coroutines.flow.MutableStateFlow

class BillingState {
    val stateFlow: Lazy<MutableStateFlow<Boolean>> = lazy {
        MutableStateFlow(false)
    }
}
