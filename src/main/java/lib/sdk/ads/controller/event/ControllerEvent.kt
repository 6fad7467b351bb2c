package lib.sdk.ads.controller.event

/** The controller events a state fix reacts to: 1 show failed, 2 displayed, 3 closed. */
internal object ControllerEvent {
    fun nameOf(event: Int): String = when (event) {
        1 -> "SHOW_FAILED"
        2 -> "DISPLAYED"
        3 -> "CLOSED"
        else -> "UNKNOWN($event)"
    }
}
