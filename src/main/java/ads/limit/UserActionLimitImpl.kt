package ads.limit

import app.coroutine3.AppScopes
import tk.SessionTracker
import app.tracking.TrackerFacade
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class UserActionLimitImpl(
    var maxActions: Int,
    val storage: TrackerFacade,
    sessionTracker: SessionTracker,
) {
    var pendingAction: Int? = null

    init {
        // Skips the current value and clears the pending action on every later true emission
        sessionTracker.activeFlow.drop(1).filter { it }.onEach {
            pendingAction = null
        }.launchIn(AppScopes.mainScope)
    }

    /**
     * Records the current action count as used (after a show); only a later true session emission
     * sets it to null.
     */
    fun reset() {
        pendingAction = storage.actionTracker.actionCount
    }
}
