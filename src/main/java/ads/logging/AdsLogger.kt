/*
 * AdsLogger is EasyAdsLogger under another name, visible only within this module.
 */
package ads.logging

internal typealias AdsLogger = EasyAdsLogger
