package ads.dalvavel

import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dalvavel.config.DalvaVelConfig
import ads.price.AdUnitKey
import app.ads.core.AdInstance
import app.ads.model2.AdId
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.flow.Flow

/** Post-bid ad auction factory. */
internal interface AdAuctionFactory<AdT : AdInstance, ParamsT: BidParams> {

    /** Enables or disables post-bid auction. */
    fun setEnabled(enabled: Boolean)

    /** Post-bid winner callback notifying chosen [adNetwork] */
    fun onWinner(adNetwork: AdNetwork)

    /**
     * Creates the flow of post-bid load results for a specific impression.
     * @param config for post-bid auction.
     * @param impressionId for impression identification.
     */
    fun createAuction(
        config: DalvaVelConfig,
        impressionId: AdId,
        auction: DalvaVelAuction<*>,
        adUnitKey: AdUnitKey?,
        bypassPriority: Boolean,
        params: ParamsT,
        timeoutMillis: Long,
        reuseEnabled: Boolean
    ): Flow<BidRequestResult<AdT>>
}
