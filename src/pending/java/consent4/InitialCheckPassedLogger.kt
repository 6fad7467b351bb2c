/*
 * Handles a campaign event by logging at CONFIG level, then storing in the manager's settings that
 * the initial check passed.
 */
package consent4

import java.util.logging.Level
import consent3.ConsentLog

class InitialCheckPassedLogger(val consentManager: ConsentManager2) : (CampaignEvent) -> Unit {
    override fun invoke(event: CampaignEvent) {
        val log = ConsentLog.log
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[ConsentManager] initial check passed")
        }
        consentManager.settings.initialCheckPassed.set(true)
    }
}
