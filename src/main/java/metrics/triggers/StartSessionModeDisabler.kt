/*
 * Called for each new session id after a lifetime reset; it ignores the id and resets every
 * trigger the manager holds.
 */
package metrics.triggers

import java.util.logging.Level
import metrics.log.MetricsLog

internal class StartSessionModeDisabler(
    private val manager: ConfigTriggerManager,
) {

    suspend operator fun invoke(sessionId: Int) {
        if (MetricsLog.enabled) {
            MetricsLog.logger.log(Level.CONFIG, "[ConfigTrigger] Disable StartSessionMode for Session")
        }
        manager.getTriggers().values.forEach { it.reset() }
    }
}
