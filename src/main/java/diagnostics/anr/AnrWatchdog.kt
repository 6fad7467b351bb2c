/*
 * Classifies each main-thread response delay that MainThreadMonitor reports. Below 5000 ms it only
 * logs, at a level that rises with the delay. From 5000 ms on it builds an AnrEvent with the main
 * thread's stack trace and passes it to the listener, while lastCounter remembers the heartbeat
 * ping already reported.
 */
package diagnostics.anr

import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import ads.logging.EasyAdsLogger

internal class AnrWatchdog(
    val onAnrListener: (AnrEvent) -> Unit,
) : MainThreadMonitor() {

    val lastCounter = AtomicLong(0)

    override fun onWatchdogTick(delayMillis: Long) {
        if (delayMillis >= 5000) {
            // ANR, report once per stalled heartbeat
            if (lastCounter.get() != heartbeat.lastPing.get()) {
                lastCounter.set(heartbeat.lastPing.get())

                // This is the time since the last ping, e.g. a ping at 10000 and an uptime of
                // 16200 give 6200 ms.
                val duration = SystemClock.uptimeMillis() - heartbeat.lastPing.get()
                val stackTrace = Looper.getMainLooper().thread.stackTrace
                val anrEvent = AnrEvent(durationMillis = duration, stackTrace = stackTrace)
                onAnrListener(anrEvent)

                val logger = EasyAdsLogger.instance
                if (logger.enabled) {
                    logger.logger.log(Level.WARNING, "[AnrDetector] ANR detected! Event sent. [${delayMillis}ms]")
                }
            }
        } else {
            // Not an ANR yet, the log level follows the delay
            val level = when {
                // E.g. 3000 ms logs WARNING, 4500 ms logs SEVERE, and exactly 1000 ms logs CONFIG.
                delayMillis > 4000 -> Level.SEVERE
                delayMillis > 2000 -> Level.WARNING
                delayMillis > 1000 -> Level.FINE
                else -> Level.CONFIG
            }
            if (EasyAdsLogger.isEnabled) {
                EasyAdsLogger.logger.log(level, "[AnrDetector] Main thread response [${delayMillis}ms]")
            }
        }
    }
}
