package app.banner

import admobconfig.AdMobDalvaVelAuctionConfig

import app.ads.admob.AdMobPlacementBidder

import admob.AdMobWrapper

class BannerDefaults(
    config: AdMobWrapper
) : AdMobPlacementBidder(config) {
    /**
     * Returns the auction config from the wrapper's settings, the same one BannerModule returns.
     */
    override fun getConfig(): AdMobDalvaVelAuctionConfig {
        return config.getSettings().getAuctionConfig()
    }
}
