package app.interstitial

import app.state.ControllerState

/**
 * Kind 0 ignores its arguments; any other kind returns the given state unchanged.
 */
class ParamFunction(val kind: Int) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        // For nonzero kinds, a first argument that isn't a ControllerState throws
        // ClassCastException.
        return when (kind) {
            0 -> Unit
            else -> first as ControllerState
        }
    }
}
