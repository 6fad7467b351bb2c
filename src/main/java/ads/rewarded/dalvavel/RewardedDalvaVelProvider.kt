/*
 * Runs one post-bid rewarded load. It clears cached bids, builds an auction over all the adapters'
 * bidders for this ad type, and passes it with a factory-made auction to the inherited loadBid.
 * The bid params carry the activity, the impression id and the config's minimum price. The config
 * also sets the timeout and whether bids may be reused.
 */
package ads.rewarded.dalvavel

import ads.bid.BaseElveRen
import ads.bid.AdapterProvider
import ads.dalvavel.AdAuctionFactory
import ads.dalvavel.AuctionResult2
import ads.dalvavel.DalvaVelAuction
import ads.dalvavel.config.DalvaVelConfig
import analytics.dalvavel.DalvaVelTracker
import app.ads.model2.AdId
import app.key.AdUnitKey
import elveren.ElveRenProperties
import app.rewarded2.RewardedAdapter
import android.app.Activity
import com.lorrafen.ads.AdType

/**
 * Post-bid rewarded ads provider.
 */
internal class RewardedDalvaVelProvider(
    adType: AdType,
    tracker: DalvaVelTracker,
    adapters: AdapterProvider<RewardedBidder>,
    config: DalvaVelConfig,
    elveRenProperties: ElveRenProperties
) : BaseElveRen<RewardedAdapter, RewardedDalvaVelParams, RewardedBidder>(
    adType,
    tracker,
    adapters,
    config,
    elveRenProperties
) {

    /** The ad type of this cycle's auctions. */
    private val adType: AdType get() = context

    /** The auction factory shared by this cycle's auctions. */
    private val cache: AdAuctionFactory<RewardedAdapter, RewardedDalvaVelParams>
        @JvmName("auctionFactory") get() = getCache()

    /** Clears the cached bids once reuse has been turned off. */
    private fun clearReuseCache() = safeClear()

    /** The factory's auction under the names the load passes. */
    private fun AdAuctionFactory<RewardedAdapter, RewardedDalvaVelParams>.createAuction(
        config: DalvaVelConfig,
        impressionId: AdId,
        dalvaVelAuction: DalvaVelAuction<*>,
        adUnitKey: AdUnitKey?,
        useCache: Boolean,
        bidParams: RewardedDalvaVelParams,
        timeoutMills: Long,
        isReuseEnabled: Boolean,
    ) = createAuction(config, impressionId, dalvaVelAuction, adUnitKey, useCache, bidParams, timeoutMills, isReuseEnabled)

    suspend fun loadAd(
        activity: Activity,
        impressionId: AdId,
        adUnitKey: AdUnitKey?,
        useCache: Boolean,
    ): AuctionResult2<RewardedAdapter> {
        // Clearing runs at the start of every load, before any auction is built.
        clearReuseCache()
        // Initialize Post Bid auction.
        val auction: DalvaVelAuction<RewardedBidder> = DalvaVelAuction(adType, adapters.adapters)

        // The same auction instance goes to loadBid and into the factory auction, so both are
        // given the same bidder set; the result is whatever loadBid returns.
        return loadBid(
            impressionId = impressionId,
            auction = auction,
            cache.createAuction(
                config = config,
                impressionId = impressionId,
                dalvaVelAuction = auction,
                adUnitKey = adUnitKey,
                useCache = useCache,
                bidParams = RewardedDalvaVelParams(
                    activity = activity,
                    impressionId = impressionId,
                    minPrice = config.minPrice
                ),
                timeoutMills = config.auctionTimeoutMillis,
                isReuseEnabled = config.isReuseEnabled
            )
        )
    }
}
