/*
 * Tracks time spent in the background by collecting lifecycle states that differ from the stored
 * state. State 100 records the start time. State 101 adds the elapsed time to backgroundTime and
 * clears the start, or zeroes backgroundTime if no start was recorded. Other values are ignored
 * and not stored.
 */
package app.rewarded2

import android.os.SystemClock
import app.rewardedlog.RewardedLog
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import java.util.logging.Level
import kotlinx.coroutines.flow.filter

internal suspend fun RewardedImpl.subscribeIfNeeded() {
    lifecycle.state()
        .filter { it != state }
        .collect {
            when (it) {
                100 -> {
                    backgroundStart = SystemClock.elapsedRealtime()
                    state = it
                }

                101 -> {
                    if (backgroundStart > 0L) {
                        backgroundTime += SystemClock.elapsedRealtime() - backgroundStart
                        backgroundStart = 0L
                        val log = RewardedLog
                        if (log.isEnabled) {
                            log.logger.log(Level.INFO, "${logPrefix()} Time spent in background: $backgroundTime")
                        }
                    } else {
                        backgroundTime = 0L
                    }
                    state = it
                }
            }
        }
}
