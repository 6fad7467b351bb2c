package app.interstitial

import kotlinx.coroutines.flow.Flow

/**
 * Interface for a controller of the interstitial ad type.
 */
interface InterstitialController2 {

    /**
     * Status codes are plain integers.
     */
    val loadStatus: Flow<Int>

    fun isBlocked(placement: String): Boolean

    fun isPlacementEnabled(placement: String): Boolean

    fun canLoad(placement: String): Boolean

    fun startElveRen()

    /**
     * Invoked on the old load-cycle scope when the multi-placement config changes.
     */
    fun stopElveRen()

    fun release()
}
