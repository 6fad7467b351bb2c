package ads.statefix

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Delays the state for 2 seconds before passing it on.
 */
class StateDelayJob(
    private val controller: StateFixBase
) {
    suspend operator fun invoke(value: Int): Int {
        // If cancelled during this wait, it throws and nothing is returned.
        delay(2.seconds)
        return value
    }
}
