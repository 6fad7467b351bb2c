package admob.interstitial

import ads.admob.AdMobDalvaVelConfigBase
import ads.admob3.AdMobWrapperImpl
import app.ads.admob.AdMobBidderRegistry
import app.ads.admob.AdMobPlacementBidder
import app.ads.admob.AdMobSingleBidder

/**
 * AdMob interstitial post-bid price lookup: reads the interstitial section of the AdMob config on
 * every access and picks the placement or the dynamic (single) ad unit as the registry decides.
 */
internal class AdMobFactory(config: AdMobWrapperImpl) : AdMobBidderRegistry(config) {

    override val settings: AdMobDalvaVelConfigBase
        get() = config.config.dalvaVelInterstitialConfig

    override fun getPlacementBidder(): AdMobPlacementBidder = object : AdMobPlacementBidder(config) {
        override fun getConfig(): AdMobDalvaVelConfigBase = this@AdMobFactory.settings
    }

    override fun getSingleBidder(): AdMobSingleBidder = object : AdMobSingleBidder(config) {
        override val settings: AdMobDalvaVelConfigBase
            get() = this@AdMobFactory.settings
    }
}
