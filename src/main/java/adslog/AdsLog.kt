package adslog

/** The ads module's root logger, in the form the first-party data sources reach it: `AdsLog.logger`. */
internal object AdsLog {
    val logger: ads.logging.EasyAdsLogger
        get() = ads.logging.EasyAdsLogger
}
