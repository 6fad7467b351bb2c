package app.rate

import kotlin.coroutines.Continuation
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits for the given delay, then shows the rate dialog.
 */
class DialogDelayCoroutine(
    private val delayMillis: Long,
    private val rateManager: RateManager
) : suspend (CoroutineScope) -> Unit {

    /** The form the game's plugin makes it in; the completion is not used. */
    constructor(delayMillis: Long, rateManager: RateManager, completion: Continuation<*>?) : this(delayMillis, rateManager)

    /**
     * Cancelling the calling coroutine during the delay skips the dialog; the Boolean result of
     * the show call is discarded.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis.milliseconds)
        rateManager.showRateDialogActivity()
    }
}
