/*
 * Keeps at most one OneTimeTimer pending. Start is ignored while a timer is pending. A firing
 * timer clears itself and then runs the callback, and stop cancels and clears it. The tag prefixes
 * every log line.
 */
package ads.banner2

import app.ads.utils.AppForegroundTracker
import app.banner.timers.OneTimeTimer
import bannerlog.BannerLog
import easybanner.EasyBannerLogger
import java.util.logging.Level

internal class ScheduledTimer(
    private val scheduler: AppForegroundTracker,
    private val callback: () -> Unit,
    private val tag: String,
) {
    /** The countdown pending; null when none is. */
    var timer: OneTimeTimer? = null
        private set

    fun start(duration: Long) {
        // A second start neither restarts nor extends the pending countdown, and its duration is
        // discarded.
        if (timer != null) {
            val log = BannerLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$tag Start skipped, already in progress")
            }
            return
        }

        val log = BannerLog.log
        val newTimer = OneTimeTimer(
            duration,
            log,
            {
                // Clearing the timer before the callback lets the callback call start again and
                // get a fresh timer.
                timer = null
                callback()
            }
        )
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "$tag Timer start: $duration" + "ms")
        }
        newTimer.start()
        timer = newTimer
    }

    fun stop() {
        val log = BannerLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag Timer stop request")
        }
        val existingTimer = timer
        if (existingTimer != null) {
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "$tag Timer stop")
            }
            existingTimer.stop()
        }
        // The timer is cleared even when none was pending, so repeated stop calls only log.
        timer = null
    }
}
