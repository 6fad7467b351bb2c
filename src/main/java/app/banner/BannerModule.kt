/*
 * Registry of banner bidders. Its settings and both bidders draw on the same dalvaVelBannerConfig,
 * and each getter call builds a new BannerSpec or BannerDefaults around the wrapper.
 */
package app.banner

import admob.AdMobWrapper

import app.ads.admob.AdMobBidderRegistry

import admobconfig.AdMobDalvaVelAuctionConfig

import app.ads.admob.AdMobPlacementBidder
import app.ads.admob.AdMobSingleBidder

internal class BannerModule(
    config: AdMobWrapper
) : AdMobBidderRegistry(config) {

    override val settings: AdMobDalvaVelAuctionConfig get() {
        return config.config.dalvaVelBannerConfig
    }

    override fun getSingleBidder(): AdMobSingleBidder {
        return BannerSpec(config)
    }

    override fun getPlacementBidder(): AdMobPlacementBidder {
        return BannerDefaults(config)
    }
}
