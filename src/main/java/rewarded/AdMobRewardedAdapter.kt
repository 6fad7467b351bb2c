/*
 * Supplies the AdMob bidder registry with the rewarded placement bidder and single bidder,
 * building a new one on each call, all reading the rewarded section of the wrapper's config.
 */
package rewarded

import app.ads.admob.AdMobBidderRegistry
import ads.admob3.AdMobWrapperImpl
import ads.admob.AdMobDalvaVelConfigBase
import app.ads.admob.AdMobPlacementBidder
import app.ads.admob.AdMobSingleBidder

internal class AdMobRewardedAdapter(config: AdMobWrapperImpl) : AdMobBidderRegistry(config) {

    override fun getPlacementBidder(): AdMobPlacementBidder =
        AdMobRewardedInitializer(config)

    override fun getSingleBidder(): AdMobSingleBidder =
        AdMobRewardedBidder(config)

    override val settings: AdMobDalvaVelConfigBase
        get() = config.config.rewarded
}
