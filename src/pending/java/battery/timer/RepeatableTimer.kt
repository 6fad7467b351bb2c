package battery.timer

import app.battery.consumption.IntervalStartAction
import java.util.concurrent.atomic.AtomicBoolean

/**
 * State of a timer that fires after [currentDelay] and then repeatedly every [initialDelay].
 */
class RepeatableTimer(
    initialDelay: Long,
    val onTick: IntervalStartAction,
    val onComplete: androidx.room.coroutines.a_2
) {

    val initialDelay: Long

    /**
     * Starts equal to initialDelay and sets the wait before the first tick.
     */
    var currentDelay: Long

    /**
     * Starts false, and iteration starts at zero.
     */
    val running: AtomicBoolean

    var iteration: Long

    var job: yw.q2_2? = null

    init {
        this.initialDelay = initialDelay
        this.currentDelay = initialDelay
        this.running = AtomicBoolean(false)
        this.iteration = 0L
    }
}
