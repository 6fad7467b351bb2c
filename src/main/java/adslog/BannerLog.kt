/*
 * Exposes easybanner.EasyBannerLogger in the adslog package under the name BannerLog.
 */
package adslog

typealias BannerLog = easybanner.EasyBannerLogger
