package app.rewarded2

import kotlinx.coroutines.flow.Flow

interface RewardedController {

    /**
     * Get current state flow of the controller
     */
    fun getStateFlow2(): Flow<Int>

    fun isLoaded(placement: String): Boolean

    fun isPlacementReady(placement: String): Boolean

    fun showAd()

    fun clearCallbacks()
}
