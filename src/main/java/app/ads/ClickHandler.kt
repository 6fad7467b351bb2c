package app.ads

/** What a [ClickDispatcher] of kind 0 runs on a click. */
fun interface ClickHandler {
    fun invoke()
}
