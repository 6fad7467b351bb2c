/*
 * Kills the app, and optionally relaunches it, when the main thread stays unresponsive past a
 * configured threshold. startMonitoring launches a coroutine that checks the enabled flag and the
 * daily kill limit and, in DEFERRED mode, waits for a trigger. It then starts the AnrCheckTask
 * loop on a background HandlerThread, which pings the main looper with Heartbeat. killApp records
 * the kill in DailyEvents, may restart the launch activity, then kills its own process.
 */
package diagnostics.anr

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import config.AnrKillerConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.SafetyLog
import settings.DailyEvents
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock

/**
 * Watchdog-based ANR killer.
 *
 * Starts safety net mechanism when the main thread cannot respond for a specified duration.
 */
internal class AnrKiller(
    private val context: Context,
    internal val configProvider: () -> AnrKillerConfig,
    private val dailyEvents: DailyEvents
) : Closeable {

    // Thread for watchdog
    private val handlerThread by lazy {
        HandlerThread("analyticsScope|anr_killer").apply { start() }
    }

    /**
     * Runs on handlerThread, not the main looper: AnrCheckTask runs here and blocks in wait, which
     * must not happen on the thread being watched.
     */
    internal val mainHandler by lazy { Handler(handlerThread.looper) }

    internal val watchdogHandler by lazy { Handler(Looper.getMainLooper()) }

    internal val heartbeat = Heartbeat()

    internal val lock = ReentrantLock()

    @Volatile
    private var monitorJob: CompletableDeferred<*>? = null

    private var anrKillerJob: Job? = null

    private val running = AtomicBoolean(false)

    private val checkRunnable by lazy { AnrCheckTask(this) }

    /**
     * Starts ANR watchdog if config is valid and allowed
     *
     * @param monitor delayed trigger
     * @param scope coroutine scope to run in
     */
    fun startMonitoring(monitor: CompletableDeferred<*>?, scope: CoroutineScope) {
        monitorJob = monitor
        // Cancelling the previous launch keeps repeated calls from leaving an older coroutine
        // waiting on a trigger.
        anrKillerJob?.cancel()
        anrKillerJob = scope.launch {
            startMonitoringInternal()
        }
    }

    private suspend fun startMonitoringInternal() {
        val log = SafetyLog.log
        if (!configProvider().enabled) {
            if (log.isEnabled) log.logger.log(Level.FINE, "[AnrKiller] Disabled by config")
            return
        }

        val eventCount = dailyEvents.anrKillDailyEvents
        val dailyLimit = configProvider().dailyLimit
        // Example: with dailyLimit 3 and three kills already recorded, 3 >= 3 and the watchdog is
        // not started.
        if (eventCount >= dailyLimit) {
            if (log.isEnabled) log.logger.log(Level.FINE, "[AnrKiller] Disabled by daily limit")
            return
        }

        if (log.isEnabled) log.logger.log(Level.FINE, "[AnrKiller] try to start...")

        if (configProvider().mode == MonitoringMode.DEFERRED) {
            if (log.isEnabled) log.logger.log(Level.FINE, "[AnrKiller] mode DEFERRED await trigger...")
            val startupTrigger = monitorJob ?: run {
                if (log.isEnabled) log.logger.log(Level.FINE, "[AnrKiller] StartupTrigger not provided")
                // Returning here leaves the watchdog off; with a trigger, startWatching runs only
                // after await resumes.
                return
            }
            startupTrigger.await()
        }

        startWatching()
    }

    private fun startWatching() {
        val log = SafetyLog.log
        if (running.compareAndSet(false, true)) {
            if (log.isEnabled) log.logger.log(Level.INFO, "[AnrKiller] Start watching")
            // Resets the ping so that time spent before start, such as waiting for the trigger, is
            // not counted as blocked.
            heartbeat.lastPing.set(SystemClock.uptimeMillis())
            mainHandler.post(checkRunnable)
        } else {
            if (log.isEnabled) log.logger.log(Level.FINE, "[AnrKiller] Already running")
        }
    }

    fun stopWatching() {
        if (running.compareAndSet(true, false)) {
            // The lock makes this wait for a check in progress, so that check's repost cannot land
            // after the queue is cleared.
            lock.withLock {
                mainHandler.removeCallbacksAndMessages(null)
                watchdogHandler.removeCallbacks(heartbeat)
                val log = SafetyLog.log
                if (log.isEnabled) log.logger.log(Level.INFO, "[AnrKiller] Stop watching")
            }
        }
    }

    internal fun killApp() {
        val log = SafetyLog.log
        if (log.isEnabled) {
            log.logger.log(
                Level.SEVERE,
                "[AnrKiller]==============Process kill threshold reached [${blockedMillis()}ms]==============="
            )
        }
        try {
            if (!tryIncrementDailyCount()) {
                if (log.isEnabled) log.logger.log(Level.INFO, "[AnrKiller] Daily limit reached")
            }
        } catch (e: Exception) {
            if (log.isEnabled) {
                log.logger.log(
                    Level.SEVERE,
                    "[AnrKiller] incrementDailyCounter failure ${e.javaClass.simpleName} [${blockedMillis()}ms]"
                )
            }
        } finally {
            // The process is killed even if updating the daily counter failed
            restartActivity()
            if (log.isEnabled) log.logger.log(Level.INFO, "[AnrKiller] Hard Kill Process [${blockedMillis()}ms]")
            Process.killProcess(Process.myPid())
        }
    }

    private fun tryIncrementDailyCount(): Boolean {
        val dailyEventCount = dailyEvents.anrKillDailyEvents
        val dailyLimit = configProvider().dailyLimit

        // Example: with dailyLimit 3, a count of 2 becomes 3 and the method returns true; a count
        // of 3 returns false and stays unchanged.
        if (dailyEventCount >= dailyLimit) {
            return false
        }

        dailyEvents.anrKillDailyEvents = dailyEvents.anrKillDailyEvents + 1
        val log = SafetyLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[AnrKiller] anrKillDailyEvents incremented [${dailyEvents.anrKillDailyEvents}]")
        }
        return true
    }

    private fun restartActivity() {
        val log = SafetyLog.log
        if (configProvider().restartActivity) {
            if (log.isEnabled) log.logger.log(Level.INFO, "[AnrKiller] restartActivity()")

            val pm = context.packageManager
            val intent = pm.getLaunchIntentForPackage(context.packageName)
            // getLaunchIntentForPackage returns null when the package has no launch activity, and
            // then nothing is started before the kill.
            intent?.component?.let {
                context.startActivity(Intent.makeRestartActivityTask(it))
            }
        } else {
            if (log.isEnabled) log.logger.log(Level.INFO, "[AnrKiller] restartActivity skipped by config")
        }
    }

    /**
     * uptimeMillis does not advance in deep sleep, so sleep is not counted. Example: lastPing
     * 10_000 and now 12_500 give 2_500.
     */
    internal fun blockedMillis(): Long =
        SystemClock.uptimeMillis() - heartbeat.lastPing.get()

    override fun close() {
        // handlerThread is lazy, so closing before any start creates and starts the thread only to
        // quit it.
        handlerThread.quitSafely()
    }

    internal inner class Heartbeat : Runnable {

        val lastPing = AtomicLong(SystemClock.uptimeMillis())

        @Synchronized
        override fun run() {
            // Runs on the main thread. Being synchronized, it holds the Heartbeat monitor that
            // AnrCheckTask released by calling wait, so notifyAll wakes that wait early.
            lastPing.set(SystemClock.uptimeMillis())
            notifyAll()
        }
    }
}
