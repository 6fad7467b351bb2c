/*
 * Lets bannerinfo code name app.banner.info.BannerInfo as BannerInfo.
 */
package bannerinfo

typealias BannerInfo = app.banner.info.BannerInfo
