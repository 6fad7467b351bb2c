/*
 * Gives bannerlogging code the easy-banner logger under the name BannerLog.
 */
package bannerlogging

typealias BannerLog = easybanner.EasyBannerLogger
