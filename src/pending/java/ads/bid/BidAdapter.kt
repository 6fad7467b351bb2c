package ads.bid

import androidx.annotation.AnyThread
import analytics.dalvavel.DalvaVelTracker
import com.lorrafen.ads.AdNetwork
import ads.dalvavel.config.DalvaVelConfigListener
import app.ads.core.AdInstance
import pricing.Price

/**
 * Single network interface to DalvaVel auction
 */
internal interface BidAdapter<ParamsT: BidParams, out AdT: AdInstance> {
    /**
     * Requests a bid from the network
     */
    @AnyThread
    suspend fun requestBid(
        dalvaVelFloor: Double,
        params: ParamsT,
        bidSettings: DalvaVelTracker,
        canReuse: Boolean,
        price: Price?,
        adNetworkConfig: DalvaVelConfigListener
    ): BidRequestResult<out AdT>
    /**
     * Alongside priority, these are plain getters the auction can query without a request.
     */
    fun getBidFloor(): Double
    fun getBid(floor: Double): Price?
    fun getAdNetwork(): AdNetwork
    fun getPriority(): Int
    fun isReady(): Boolean
    /**
     * BaseElveRen checks isEnabled here. It never calls isReady.
     */
    fun isEnabled(): Boolean
}
