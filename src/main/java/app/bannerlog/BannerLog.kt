/*
 * Lets code refer to easybanner.EasyBannerLogger by the name BannerLog.
 */
package app.bannerlog

typealias BannerLog = easybanner.EasyBannerLogger
