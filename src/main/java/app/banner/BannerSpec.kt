/*
 * Single bidder for banners whose settings are read from the wrapper's dalvaVelBannerConfig on
 * each access.
 */
package app.banner

import admobconfig.AdMobDalvaVelAuctionConfig

import app.ads.admob.AdMobSingleBidder

import admob.AdMobWrapper

internal class BannerSpec(
    config: AdMobWrapper
) : AdMobSingleBidder(config) {

    override val settings: AdMobDalvaVelAuctionConfig get() {
        return config.config.dalvaVelBannerConfig
    }

}
