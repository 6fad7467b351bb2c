package consent4

import consent2.ApplicabilityState

// Callbacks that ignore their value; each kind only checks the argument type
internal class ConsumerLambda(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // A wrong argument type throws ClassCastException. Any kind above 1 expects a Boolean.
            0 -> p1 as ApplicabilityState
            1 -> p1 as ApplicabilityState
            else -> p1 as Boolean
        }
    }
}
