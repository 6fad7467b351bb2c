package consent4

import consent2.ApplicabilityState
import mx.AnalyticsScope
import app.settings.codec.ConsentUpdate

// No-op callbacks; kind selects which argument type is accepted
class ConsentActionDispatcher(private val kind: Int) : (Any) -> Unit {
    override fun invoke(action: Any) {
        when (kind) {
            // A mismatched argument type throws ClassCastException.
            0 -> action as ApplicabilityState

            1 -> action as AnalyticsScope

            else -> action as ConsentUpdate
        }
    }
}
