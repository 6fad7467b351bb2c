package app.banner4

import app.banner.info.BannerInfo

/**
 * The placement a banner is loaded for and the info its events carry.
 */
interface BannerDescriptor {
    val placement: String
    val size: BannerInfo
}
