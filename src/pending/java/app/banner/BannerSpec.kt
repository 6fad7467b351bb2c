package app.banner

import admobconfig.AdMobDalvaVelAuctionConfig

import app.ads.admob.AdMobSingleBidder

import admob.AdMobWrapper

class BannerSpec(
    config: AdMobWrapper
) : AdMobSingleBidder(config) {

    /**
     * Returns the auction config from the wrapper's settings, the same one BannerModule returns.
     */
    override fun getSettings(): AdMobDalvaVelAuctionConfig {
        return config.getSettings().getAuctionConfig()
    }

}
