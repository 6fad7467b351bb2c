/*
 * Watches the session state flow and, on state 104, finishes the current activity if it is in the
 * ad activity list; in any other case it only logs why it did nothing. Collection starts in the
 * constructor on AppScopes.handlerScope and runs as long as that scope and the state flow do.
 */
package com.lorrafen.ads

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.ActivityTracker
import logging.AdsLog
import app.coroutine3.AppScopes
import tk.SessionTracker
import java.util.logging.Level

internal class AdAutoCloseManager(
    activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
) {

    val activityTracker: ActivityTracker

    init {
        this.activityTracker = activityTracker

        // The Job returned by launchIn is not kept, so only cancelling handlerScope stops this
        // collector, and each instance adds a collector of its own.
        sessionTracker.getStateFlow()
            .onEach { state ->
                // Only session state 104 closes a visible ad activity
                if (state == 104) {
                    // The activity is read when the state arrives, so it is whichever one the
                    // tracker holds at that moment.
                    val activity = this.activityTracker.currentActivity
                    if (activity == null) {
                        if (AdsLog.isEnabled) {
                            AdsLog.logger.log(Level.FINE, "[AutoClose] Close skipped: no activity")
                        }
                    } else if (!activity.isAdActivity()) {
                        if (AdsLog.isEnabled) {
                            AdsLog.logger.log(Level.FINE, "[AutoClose] Close skipped: activity is client")
                        }
                    } else {
                        if (AdsLog.isEnabled) {
                            AdsLog.logger.log(Level.INFO, "[AutoClose] Closing ad")
                        }
                        // finish closes only this ad activity; whatever activity lies beneath it
                        // in the task comes back to the front.
                        activity.finish()
                    }
                }
            }
            .launchIn(AppScopes.handlerScope)
    }
}
