/*
 * Runs the cold-start consent check after g returns on the session state flow narrowed to code
 * 101, and logs the new session at FINE when logging is enabled.
 */
package consent4

import bx.f0_2
import bx.g
import consent3.ConsentLog
import tk.SessionTracker
import java.util.logging.Level

internal suspend fun ColdStartCheck(
    sessionTracker: SessionTracker,
    consentManager: ConsentManager2,
) {
    f0_2(ConsentCodeFlow(sessionTracker.stateFlow)).g()
    val log = ConsentLog.log
    if (log.isEnabled) {
        log.logger.log(Level.FINE, "[ConsentManager][start_check][COLD] Start consent flow: new session")
    }
    // Passes no result and does not wait for applies data.
    consentManager.runStartCheck(
        result = null,
        shouldWaitForAppliesData = false,
    )
}
