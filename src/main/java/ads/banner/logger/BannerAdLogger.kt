package ads.banner.logger

/** The banner's event reporter, as the MAX banner's bidding callback names it. */
internal typealias BannerAdLogger = app.ads.banner.BannerEventReporter
