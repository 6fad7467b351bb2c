package ads.delegate2

import ads.factory.AdServiceLocator
import ads.impression.ImpressionCounter
import ads.maxmapping.MaxAdsManager
import ads.mediator.banner.AmazonBannerLoader
import ads.statefix.RetryStrategyFactory
import app.ads.utils.AppForegroundTracker
import app.bidding.AdAttemptTracker

/**
 * What the MAX banner mediator (`BannerMediatorManager`) is built from: the MAX network, the Amazon
 * banner bid loader, the ads' dependencies with the banner's ad unit, the price ceiling, the
 * attempt tracker, the app's foreground state and the retry strategies.
 */
internal class MaxAmazonAdSource(
    val adProvider: MaxAdsManager,
    val amazonLoader: AmazonBannerLoader,
    val adFactory: AdServiceLocator,
    val priceCeiling: ImpressionCounter,
    val analyticsTracker: AdAttemptTracker,
    val scopeProvider: AppForegroundTracker,
    val bidSettings: RetryStrategyFactory,
)

/** The MAX banner mediator's sources as the banner mediator names them. */
internal typealias DelegatingAdSource = MaxAmazonAdSource
