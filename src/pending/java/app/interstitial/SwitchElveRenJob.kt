/*
 * Destroys the controller, then cancels the given scope, which also cancels its running children.
 */
package app.interstitial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import elveren.AdController2

internal suspend fun switchElveRenJob(scope: CoroutineScope, controller: AdController2) {
    controller.destroy()
    scope.cancel()
}
