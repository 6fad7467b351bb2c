/*
 * Checks whether the main thread keeps draining its queue: a task on a private background looper
 * posts a heartbeat to the main looper, waits up to 500 ms, passes the time since the last
 * heartbeat to onWatchdogTick, then reposts itself. start and stop share a running flag and a
 * lock, and together these decide whether that loop continues.
 */
package diagnostics.anr

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import logging.SafetyLog
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlin.math.max

internal sealed class MainThreadMonitor : Monitor, Closeable {

    // Separate thread, not tied to either the Main or IO thread, to run monitor tasks
    private val handlerThread by lazy {
        HandlerThread("analyticsScope|anr_killer").apply { start() }
    }

    private val backgroundHandler by lazy { Handler(handlerThread.looper) }

    /**
     * A main-looper Handler. Heartbeats posted here show whether the main thread is getting
     * through its queue.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    protected val heartbeat = Heartbeat()

    private val lock = ReentrantLock()

    private val running = AtomicBoolean(false)

    private val checkRunnable by lazy { CheckTask(this) }

    /**
     * Handles periodic watchdog ticks.
     *
     * @param blockedMillis time in milliseconds since the main thread last responded
     */
    abstract fun  onWatchdogTick(blockedMillis: Long)

    override fun start() {
        val log = SafetyLog.log
        if (running.compareAndSet(false, true)) {
            if (log.isEnabled) log.logger.log(Level.INFO, "[MainThreadMonitor] Start watching")
            // Resets the ping so that time before start is not reported as blocked on the first
            // tick.
            heartbeat.lastPing.set(SystemClock.uptimeMillis())
            backgroundHandler.post(checkRunnable)
        } else {
            if (log.isEnabled) log.logger.log(Level.FINE, "[MainThreadMonitor] Already running")
        }
    }

    override fun stop() {
        // Taking the lock waits for any check in progress, including its wait of up to 500 ms, so
        // that check's repost is made before the queue is cleared and does not survive it.
        lock.withLock {
            backgroundHandler.removeCallbacksAndMessages(null)
            running.set(false)
            mainHandler.removeCallbacks(heartbeat)
        }
        val log = SafetyLog.log
        if (log.isEnabled) log.logger.log(Level.INFO, "[MainThreadMonitor] Stop watching")
    }

    /**
     * Quits the monitor thread.
     */
    override fun close() {
        handlerThread.quitSafely()
    }

    protected inner class Heartbeat : Runnable {

        val lastPing = AtomicLong(SystemClock.uptimeMillis())

        @Synchronized
        override fun run() {
            lastPing.set(SystemClock.uptimeMillis())
            (this as Object).notifyAll()
        }
    }

    private class CheckTask(
        private val monitor: MainThreadMonitor
    ) : Runnable {

        @Suppress("WaitNotInSynchronizedContext")
        override fun run() {
            with(monitor) {
                lock.withLock {
                    // A check that was waiting for the lock while stop held it sees the cleared
                    // flag here and ends the loop.
                    if (!running.get()) return
                    var elapsed: Long
                    synchronized(heartbeat) {
                        with(monitor) {
                            mainHandler.post(heartbeat)
                            val start = System.currentTimeMillis()
                            (heartbeat as Object).wait(500)
                            elapsed = System.currentTimeMillis() - start
                        }
                    }

                    val blockedMillis = SystemClock.uptimeMillis() - heartbeat.lastPing.get()
                    onWatchdogTick(blockedMillis)
                    // Keeps a cycle near 500 ms: a heartbeat after 120 ms gives a 380 ms delay,
                    // while a timed-out wait of about 500 ms gives the 100 ms floor.
                    backgroundHandler.postDelayed(this@CheckTask, max(100L, 500L - elapsed))
                }
            }
        }
    }
}
