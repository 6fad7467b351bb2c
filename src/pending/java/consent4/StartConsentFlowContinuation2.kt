/*
 * Suspending action that asks the manager's stop-app controller to refresh, passing false to
 * RefreshState.
 */
package consent4

import app.stopapp.RefreshCommand

class StartConsentFlowContinuation2(private val manager: ConsentManager2) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val agate = this.manager.stopAppController
        agate.refresh(RefreshCommand.RefreshState(false))
    }
}
