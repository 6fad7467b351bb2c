/*
 * Emits Unit into the flow after the timer's remaining time, then again every interval, forever,
 * until the collecting coroutine is cancelled.
 */
package battery.timer

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class RepeatableTimerStartCollector(
    private val timer: RepeatableTimer
) {

    suspend fun run(collector: FlowCollector<Unit>) {
        delay(timeMillis = timer.currentDelay)
        collector.emit(value = Unit)
        while (true) {
            delay(timeMillis = timer.initialDelay)
            collector.emit(value = Unit)
        }
    }
}
