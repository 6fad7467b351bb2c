/*
 * Logs each combined server status at INFO when the logger is enabled, and changes nothing else.
 */
package app.analytics.batch

import ads.analytics.Logger2
import java.util.logging.Level

class ServerSummaryStatusHandler(
    private val logger: Logger2
) {
    suspend fun onSummaryStatus(isOk: Boolean) {
        if (logger.enabled) logger.delegate.log(Level.INFO, "[BATCH] Server summary status received, isOk: $isOk")
    }
}
