/*
 * Logs receipt of a new config at INFO through the controller's logger and does nothing else.
 */
package app.analytics.batch

import java.util.logging.Level

class CleanUpConfigObserver(
    private val controller: CleanUpOutdatedEventController
) {
    suspend fun onNewConfig() {
        if (controller.logger.enabled) controller.logger.delegate.log(Level.INFO, "[CLEAN] New config received")
        return
    }
}
