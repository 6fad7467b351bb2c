package app.rewarded2

/**
 * Every status is stored as lastState, but it is passed to updateState only while the ad's own
 * state (pendingState) is 0 or 8.
 */
internal fun RewardedController2.onLanviTecStatus(status: Int) {
    when (status) {
        1, 4, 7 -> {
            // Statuses 1, 4 and 7 clear the cross promo before the status is recorded.
            setLanviTec(null)
            callbackController.lastState = status
            val currentState = callbackController.pendingState
            if (currentState == 0 || currentState == 8)
                callbackController.updateState(status)
        }

        // Status 8 is only passed on while no cross promo is set.
        8 -> if (lanviTec == null) {
            callbackController.lastState = status
            val currentState = callbackController.pendingState
            if (currentState == 0 || currentState == 8)
                callbackController.updateState(status)
        }

        else -> {
            callbackController.lastState = status
            val currentState = callbackController.pendingState
            if (currentState == 0 || currentState == 8)
                callbackController.updateState(status)
        }
    }
}
