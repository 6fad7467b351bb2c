/*
 * Cold-start step for ConsentManager2. After g returns for f0_2 of the state flow filtered to 101,
 * it sends a session-start event and opens a cold launch window. If the start check is still
 * incomplete after 3000 ms, it handles a null result and completes the check with true.
 */
package consent4

import app.stopapp.AgateEvent
import bx.f0_2
import bx.g
import consent3.ConsentModule
import java.util.logging.Level
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import tk.SessionTracker

internal suspend fun ConsentManager2.initConsentManager(consentSource: SessionTracker) {
    g(f0_2(consentSource.stateFlow.filter { it == 101 }))

    agate.send(AgateEvent.OnSessionStart(false))
    mutex.dispatch(LaunchWindowFeature.LaunchEvent.ColdLaunch)
    delay(3000L)
    if (!checkCompletion.isCompleted()) {
        val logger = ConsentModule.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.CONFIG, "[ConsentManager] Cold launch timeout 3000 sec. Use old values")
        }
        handleApplyResult(null)
        completeStartCheck(true)
    }
}
