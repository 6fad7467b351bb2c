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

    /** The wait before the first tick, the wait between ticks, and the interval's end and start,
     * as the timer's run pieces name them. */
    val currentDelay: Long
        get() = remainingMillis
    val initialDelay: Long
        get() = intervalMillis
    val onComplete: () -> Unit
        get() = onEnd
    val onTick: () -> Unit
        get() = onStart

    init {
        this.intervalMillis = intervalMillis
        this.remainingMillis = intervalMillis
        this.isRunning = AtomicBoolean(false)
        this.startTime = 0L
    }
}
