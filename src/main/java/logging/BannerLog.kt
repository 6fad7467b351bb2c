/*
 * Lets callers reach easybanner.EasyBannerLogger, the banner logger, as BannerLog.
 */
package logging

typealias BannerLog = easybanner.EasyBannerLogger
