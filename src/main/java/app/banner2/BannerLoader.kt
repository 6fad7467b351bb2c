/*
 * Runs banner post-bid auctions over the adapter set from an AdapterProvider and passes container
 * registration on to each adapter. loadAd clears state first, then wraps the current adapters in a
 * DalvaVelAuction. It asks the cache for an auction flow built from the current config's timeout
 * and reuse flag, and hands the auction and the flow to loadBid. Registration reaches only the
 * adapters that are in the set when registerListener or unregisterListeners runs.
 */
package app.banner2

import ads.bid.BaseElveRen
import ads.bid.AdapterProvider
import ads.dalvavel.AuctionResult2
import ads.dalvavel.DalvaVelAuction
import ads.dalvavel.config.BannerDalvaVelConfig
import analytics.dalvavel.DalvaVelTracker
import app.banner4.BannerAd
import app.banner4.BannerContainer2
import com.lorrafen.ads.AdType
import adunit.AdUnitKey
import elveren.ElveRenProperties

internal class BannerLoader internal constructor(
    dalvaVelTracker: DalvaVelTracker,
    bannerProviders: AdapterProvider<BannerRegistrable>,
    initialConfig: BannerDalvaVelConfig,
    elveRenProperties: ElveRenProperties
) : BaseElveRen<BannerAd, BannerDalvaVelParams, BannerRegistrable>(
    context = AdType.BANNER,
    bidSettings = dalvaVelTracker,
    adapters = bannerProviders,
    initialConfig = initialConfig,
    elveRenProperties = elveRenProperties
) {

    /**
     * Runs one post-bid auction across every banner adapter for params.impressionId. key may be
     * null, and force is passed on as bypassPriority.
     */
    suspend fun loadAd(
        key: AdUnitKey?,
        force: Boolean,
        params: BannerDalvaVelParams
    ): AuctionResult2<BannerAd> {
        // Runs on every load, before the auction is built, whatever config.isReuseEnabled says.
        safeClear()
        // The set is read again on every call, so the auction uses whatever the provider returns
        // at that moment.
        val adapters = adapters.adapters
        val auction = DalvaVelAuction(
            type = context,
            adapters = adapters
        )

        // The same auction object goes to the cache flow here and to loadBid below, which ties the
        // flow and the bid result to one auction.
        val auctionFlow = getCache().createAuction(
            config = config,
            impressionId = params.impressionId,
            auction = auction,
            adUnitKey = key,
            bypassPriority = force,
            params = params,
            timeoutMillis = config.auctionTimeoutMillis,
            reuseEnabled = config.isReuseEnabled
        )

        return loadBid(
            impressionId = params.impressionId,
            auction = auction,
            auctionFlow = auctionFlow
        )
    }

    /**
     * An adapter that keeps only one container, as BannerAdapter does, loses any earlier container
     * when this is called again.
     */
    fun registerListener(container: BannerContainer2) {
        adapters.adapters.forEach { adapter ->
            adapter.register(container)
        }
    }

    fun unregisterListeners() {
        adapters.adapters.forEach { adapter ->
            adapter.unregister()
        }
    }
}
