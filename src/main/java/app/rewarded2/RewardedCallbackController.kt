/*
 * Maps raw rewarded ad states to callback states and emits each change on a shared flow that
 * replays the latest one to new collectors. onCallback always records the raw state but applies it
 * only while the last cross promo status is 0 or 8. updateState maps it, stores the result and
 * launches the emission on the main scope.
 */
package app.rewarded2

import app.coroutine3.AppScopes
import app.rewardedlog.RewardedLog
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Turns raw rewarded callbacks into callback states and emits them.
 * States: 0 idle, 1 cached, 2 shown, 3 clicked, 4 completed, 5 closed.
 */
class RewardedCallbackController {

    /**
     * Replay 1 gives a new collector the most recent callback state.
     */
    val callbackFlow = MutableSharedFlow<Int>(
        replay = 1,
        extraBufferCapacity = 8,
    )

    private var state = 0

    /** Last raw state of the ad itself. */
    var pendingState = 8
        private set

    /** Last cross promo status (see onLanviTecStatus). */
    var lastState = 8

    fun onCallback(state: Int) {
        pendingState = state
        if (lastState == 0
            || lastState == 8
        ) {
            updateState(state)
        }
    }

    fun updateState(updatedState: Int) {
        val newState: Int? = when (updatedState) {
            // Raw 0 yields cached unless already cached, so a repeated 0 emits nothing.
            0 -> if (state != 1) {
                1
            } else {
                null
            }

            // Example: while shown (2), raw 8 first emits closed (5), then idle (0) when neither
            // pendingState nor lastState is 0, otherwise cached (1).
            8 -> {
                // A shown, clicked or completed ad is closed first
                if (state == 2
                    || state == 3
                    || state == 4
                ) {
                    state = 5
                    AppScopes.mainScope.launch {
                        callbackFlow.emit(5)
                    }
                }
                if (pendingState != 0
                    && lastState != 0
                ) {
                    0
                } else {
                    1
                }
            }

            // Remaining raw codes map directly: 3 to shown, 4 and 7 to closed, 5 to clicked, 6 to
            // completed; any other code changes nothing.
            3 -> 2
            4, 7 -> 5
            5 -> 3
            6 -> 4

            else -> null
        }
        if (newState != null) {
            if (RewardedLog.isEnabled) {
                val stateName = when (newState) {
                    0 -> "IDLE"
                    1 -> "CACHED"
                    2 -> "SHOWN"
                    3 -> "CLICKED"
                    4 -> "COMPLETED"
                    5 -> "CLOSED"
                    else -> "Not Implemented!"
                }
                RewardedLog.logger.log(Level.INFO, "[Callback] $stateName")
            }
            this.state = newState
            AppScopes.mainScope.launch {
                callbackFlow.emit(newState)
            }
        }
    }
}
