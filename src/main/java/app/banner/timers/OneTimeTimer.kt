package app.banner.timers

import android.os.SystemClock
import app.coroutines.CoroutineScopes
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Calls callback once, on the main thread, after delay ms of running time. stop() pauses the
 * countdown and a later start() runs on with the time that was left; once finished it stays done.
 */
class OneTimeTimer(
    delay: Long,
    private val logger: Logger2,
    private val callback: () -> Unit,
) {
    private var remainingMillis = delay
    private var startedAt = 0L
    private var job: Job? = null
    private var finished = false

    fun start() {
        if (finished || job != null) return
        startedAt = SystemClock.elapsedRealtime()
        job = CoroutineScopes.mainScope.launch {
            delay(remainingMillis)
            job = null
            finished = true
            if (logger.isEnabled) {
                logger.logger.log(Level.FINE, "Timer finished")
            }
            callback()
        }
    }

    fun stop() {
        val running = job ?: return
        running.cancel()
        job = null
        remainingMillis = (remainingMillis - (SystemClock.elapsedRealtime() - startedAt)).coerceAtLeast(0)
    }
}
