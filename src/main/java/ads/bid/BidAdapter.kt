package ads.bid

import androidx.annotation.AnyThread
import analytics.dalvavel.DalvaVelTracker
import com.lorrafen.ads.AdNetwork
import ads.dalvavel.config.PoundConfig
import app.ads.core.AdInstance
import adunit.AdUnitKey

/**
 * Single network interface to DalvaVel auction
 */
interface BidAdapter<ParamsT: BidParams, out AdT: AdInstance> {
    /**
     * Requests a bid from the network
     */
    @AnyThread
    suspend fun requestBid(
        price: Double,
        params: ParamsT,
        tracker: DalvaVelTracker,
        destroyOnSuccess: Boolean,
        key: AdUnitKey?,
        poundMode: PoundConfig.Mode
    ): BidRequestResult<out AdT>
    /**
     * Alongside priority, these are plain getters the auction can query without a request.
     */
    fun getBidFloor(): Double
    fun getBid(price: Double): AdUnitKey?
    val adNetwork: AdNetwork
    fun getPriority(): Int
    val isReady: Boolean
    /**
     * BaseElveRen checks isEnabled here. It never calls isReady.
     */
    val isEnabled: Boolean
}
