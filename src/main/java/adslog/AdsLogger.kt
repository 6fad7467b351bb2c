/*
 * Lets adslog code name the ads module's root logger AdsLogger.
 */
package adslog

internal typealias AdsLogger = ads.logging.EasyAdsLogger
