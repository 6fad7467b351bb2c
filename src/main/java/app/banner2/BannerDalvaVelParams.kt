/*
 * Banner bid parameters that also act as a banner descriptor. Because floor reads minPrice and
 * size reads bannerInfo, each pair always agrees.
 */
package app.banner2

import ads.bid.BidParams
import app.ads.model2.AdId
import app.banner4.BannerDescriptor
import bannerinfo.BannerInfo

/**
 * BidParams implementation for banner ads.
 */
data class BannerDalvaVelParams(
    val impressionId: AdId,
    val minPrice: Double,
    override val placement: String,
    val bannerInfo: BannerInfo
) : BidParams, BannerDescriptor {
    override val floor: Double
        get() = minPrice

    override val size: BannerInfo
        get() = bannerInfo
}
