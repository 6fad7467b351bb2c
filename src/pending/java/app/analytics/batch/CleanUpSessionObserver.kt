/*
 * Logs each newly started session at INFO via the controller's logger; it performs no clean-up
 * itself.
 */
package app.analytics.batch

import java.util.logging.Level

class CleanUpSessionObserver(
    private val controller: CleanUpOutdatedEventController
) {
    suspend fun onNewSession() {
        if (controller.logger.enabled) controller.logger.delegate.log(Level.INFO, "[CLEAN] New started session received")
        return
    }
}
