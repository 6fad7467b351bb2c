/*
 * Runs one guarded load attempt for the rewarded controller while holding its mutex, so concurrent
 * attempts are serialized and see a consistent loading flag and scheduled job. Each precondition
 * that fails logs its reason and returns without starting a cycle. Only the process-limit check
 * also calls scheduleCache(true) before returning. Once all checks pass, it resets the backoff,
 * starts the swap timer, marks loading, updates the custom floor, sends the request event and
 * starts the attempt cycle. Only then does it create the cross promo and start the mediator load
 * on the main thread.
 */
package app.rewarded2

import android.os.Handler
import android.os.Looper
import app.adloading.AdLoadingState
import app.rewardedlog.RewardedLog
import com.lorrafen.analytics.event.Event
import java.util.logging.Level
import kotlinx.coroutines.sync.withLock

internal suspend fun RewardedController2.startElveRen() {
    mutex.withLock {
        val log = RewardedLog
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Load attempt")
        }
        // Any pending scheduled attempt is cancelled first, even when this attempt then stops at
        // one of the checks below.
        scheduleJob?.cancel()
        scheduleJob = null
        if (!config.serverEnabled.get()) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: disabled on server.")
            }
            return
        }
        if (!config.localEnabled.get()) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: disabled locally.")
            }
            return
        }
        if (!foregroundState.isForeground()) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: app in background.")
            }
            return
        }
        if (!mediator.activeManager.isInitialized()) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: mediator not initialized.")
            }
            return
        }
        if (!connectivity.isNetworkAvailable) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: no connection.")
            }
            return
        }
        // A running load or an already held ad both end the attempt here.
        if (loading) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: already loading.")
            }
            return
        }
        if (getCurrentAd() != null) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: already loaded.")
            }
            return
        }
        if (lifecycle.state.value.state == AdLoadingState.Delayed) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: ad loading delayed.")
            }
            return
        }
        // A null process limit means no limit applies. Otherwise, a count equal to the limit
        // already blocks: for example, a limit of 2 with a count of 2 stops the attempt.
        val processLimit = mediatorConfig.processLimit()
        if (processLimit != null) {
            val currentProcessCount = processCounter.count()
            if (currentProcessCount >= processLimit) {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: limited by thread count [$currentProcessCount]")
                }
                scheduleCache(true)
                return
            }
        }
        backoff.strategy.reset()
        swapTimer.start()
        // loading is set inside the lock, so a second caller waiting on the mutex sees it and
        // stops at the already-loading check.
        loading = true
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Load cycle started: ${tracker.impressionId}")
        }
        tracker.updateCustomFloor(calculateCustomFloor())
        rewarded.requestTimestamp = rewarded.clock.now()
        val eventBuilder = Event.Builder("ad_rewarded_request", false, 4)
        rewarded.commonParams.fill(eventBuilder, null)
        tracker.appendTo(eventBuilder)
        Event.send(eventBuilder.build(), rewarded.analytics)
        attemptTracker.startAdCycle(tracker)
        // Create the cross promo and start the mediator, posting to the main thread when needed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            createLanviTec()
            loadMediator()
        } else {
            Handler(Looper.getMainLooper()).post {
                createLanviTec()
                loadMediator()
            }
        }
    }
}
