/*
 * Starts the controller only when readiness is true and isForeground is false; every other
 * combination logs a skipped iteration.
 */
package app.analytics.batch

import java.util.logging.Level

class ReadinessHandler(
    private val controller: BatchSendController
) {
    suspend fun onReadinessChanged(isReady: Boolean) {
        when {
            isReady && !controller.isForeground.get() -> controller.start()
            else -> if (controller.logger.enabled) controller.logger.delegate.log(Level.INFO, "[BATCH] Skip iteration: isReady=$isReady")
        }
    }
}
