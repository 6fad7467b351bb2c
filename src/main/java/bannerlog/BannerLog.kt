/*
 * Gives bannerlog code the easy-banner logger under the name BannerLog.
 */
package bannerlog

typealias BannerLog = easybanner.EasyBannerLogger
