package logging

/** The ads module's root logger, under the package the ads plugin and the ANR/auto-close helpers import it from. */
internal typealias AdsLog = ads.logging.EasyAdsLogger
