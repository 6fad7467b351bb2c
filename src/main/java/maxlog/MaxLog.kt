package maxlog

/** The MAX log, as the MAX banner's bidding loaders name it. */
typealias MaxLog = ads.maxlogging.MaxLog
typealias BannerAdsLoggers = ads.maxlogging.MaxLog

/** The MAX log as the rewarded bidding loaders reach it: [log] and [logger] are the channel. */
object MaxMediatorLog {
    val log: ads.maxlogging.MaxLog get() = ads.maxlogging.MaxLog
    val logger: ads.maxlogging.MaxLog get() = ads.maxlogging.MaxLog
}
