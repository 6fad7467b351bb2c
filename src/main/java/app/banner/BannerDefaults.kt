/*
 * Placement bidder for banners that takes its auction settings from the wrapper's
 * dalvaVelBannerConfig, the same config that BannerSpec and BannerModule read.
 */
package app.banner

import admobconfig.AdMobDalvaVelAuctionConfig

import app.ads.admob.AdMobPlacementBidder

import admob.AdMobWrapper

internal class BannerDefaults(
    private val wrapper: AdMobWrapper
) : AdMobPlacementBidder(wrapper) {
    override fun getConfig(): AdMobDalvaVelAuctionConfig {
        return wrapper.config.dalvaVelBannerConfig
    }
}
