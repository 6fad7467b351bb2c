/*
 * On the scheduler context, runs the timer's end callback and then its start callback, in that
 * order.
 */
package battery.timer

import app.coroutines.CoroutineConfig
import kotlinx.coroutines.withContext

internal class RepeatableTimerStartJob(
    private val timer: RepeatableTimer
) {

    suspend fun run() {
        withContext(context = CoroutineConfig.scheduler) {
            timer.onComplete.invoke()
            timer.onTick.invoke()
        }
    }
}
