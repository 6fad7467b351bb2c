/*
 * Sends the manager's agate a cancel-by-timeout event when run.
 */
package consent4

import app.stopapp.AgateEvent

class ConsentRefreshAction(val manager: ConsentManagerImpl) {
    suspend fun run() {
        manager.agate.onEvent(AgateEvent.CancelByTimeout)
    }
}
