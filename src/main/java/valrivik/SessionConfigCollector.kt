/*
 * Applies a received relay config to the tracker, derives its session timeout, and subscribes the
 * tracker to heartbeat session events.
 */
package valrivik

import java.util.logging.Level
import sessionlog.SessionLogger

class SessionConfigCollector(private val tracker: ValriVikTracker) {
    fun onConfigReceived(config: RelayConfig) {
        tracker.config = config
        // The session timeout is a tenth of the config timeout; for example, 30000 ms gives 3000.
        tracker.sessionTimeout = (config.timeoutMs * 0.1).toLong()
        tracker.deps.addListener(tracker)

        if (SessionLogger.isEnabled) {
            SessionLogger.logger.log(
                Level.FINE,
                "[ValriVik] config received. Enabled: ${tracker.config.timeoutMs != 0L}, config: $config"
            )
        }
    }
}
