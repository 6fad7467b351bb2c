package battery.timer

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

/**
 * State of a timer that fires after [remainingMillis] and then repeatedly every [intervalMillis].
 */
class RepeatableTimer(
    intervalMillis: Long,
    val onStart: () -> Unit,
    val onEnd: () -> Unit
) {

    val intervalMillis: Long

    /**
     * Starts equal to intervalMillis and sets the wait before the first tick.
     */
    var remainingMillis: Long

    /**
     * Starts false, and startTime starts at zero.
     */
    val isRunning: AtomicBoolean

    var startTime: Long

    var job: Job? = null

    init {
        this.intervalMillis = intervalMillis
        this.remainingMillis = intervalMillis
        this.isRunning = AtomicBoolean(false)
        this.startTime = 0L
    }
}
