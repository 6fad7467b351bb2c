package app.consent.sync

import consent3.ConsentModule
import java.util.logging.Level

/**
 * Logs that a sync on session start is required.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun syncDetected(sessionCount: Int) {
    // sessionCount is unused; only the enabled flag decides whether this logs.
    var logger = ConsentModule.instance.enabled
    if (logger) {
        ConsentModule.instance.logger.log(Level.CONFIG, "[Sync] sync on session started required detected")
    }
}
