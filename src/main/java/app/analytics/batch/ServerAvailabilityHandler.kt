/*
 * Logs each server-availability value at INFO, only when the logger is enabled; it changes no
 * state.
 */
package app.analytics.batch

import ads.analytics.Logger2
import java.util.logging.Level

class ServerAvailabilityHandler(
    private val logger: Logger2
) {
    suspend fun onAvailabilityChanged(isAvailable: Boolean) {
        if (logger.enabled) logger.delegate.log(Level.INFO, "[BATCH] Server availability change received, isAvailable: $isAvailable")
    }
}
