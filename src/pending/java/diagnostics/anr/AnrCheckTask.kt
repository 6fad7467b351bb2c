/*
 * Runs one watchdog cycle for AnrKiller on its mainHandler. It posts the heartbeat through
 * watchdogHandler and waits up to 500 ms. Then it either kills the process once blockedMillis
 * reaches the configured threshold, or logs and reposts itself.
 */
package diagnostics.anr

import logging.SafetyLog
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlin.math.max

internal class AnrCheckTask(
    private val anrKiller: AnrKiller
) : Runnable {

    @Suppress("WaitNotInSynchronizedContext")
    override fun run() {
        anrKiller.lock.withLock {
            var elapsed: Long
            synchronized(anrKiller.heartbeat) {
                with(anrKiller) {
                    watchdogHandler.post(heartbeat)
                    val start = System.currentTimeMillis()
                    (heartbeat as Object).wait(500)
                    elapsed = System.currentTimeMillis() - start
                }
            }

            anrKiller.run {
                if (blockedMillis() >= configProvider().thresholdMillis) {
                    // stopWatching takes the same ReentrantLock this thread already holds, which
                    // is allowed because the lock is reentrant.
                    stopWatching()
                    killApp()
                } else {
                    val log = SafetyLog.log
                    if (log.isEnabled) {
                        log.logger.log(Level.CONFIG, "[AnrKiller] Main thread response [${blockedMillis()}ms]")
                    }
                    mainHandler.postDelayed(this@AnrCheckTask, max(100L, 500L - elapsed))
                }
            }
        }
    }
}
