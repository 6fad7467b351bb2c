package maxlog

/** The MAX log, as the MAX banner's bidding loaders name it. */
typealias MaxLog = ads.maxlogging.MaxLog
typealias BannerAdsLoggers = ads.maxlogging.MaxLog
