package ads.banner

import ads.factory.AdServiceLocator
import ads.impression.ImpressionCounter
import ads.ironsource3.MelveLixAdNetwork
import ads.maxmapping.AdNetworkFactory
import ads.statefix.RetryStrategyFactory
import cytatec.AmazonWrapperImpl
import app.ads.utils.AppForegroundTracker
import app.bidding.AdAttemptTracker

/**
 * Each value's type, not its name, shows what it holds: clock is the Amazon wrapper, bannerFactory
 * the MelveLix network.
 */
internal class BannerMediatorDependencies(
    val adLoaderFactory: AdServiceLocator,
    val adNetworkFactory: AdNetworkFactory,
    val bannerFactory: MelveLixAdNetwork,
    val clock: AmazonWrapperImpl,
    val priceCeiling: ImpressionCounter,
    val sessionTracker: AdAttemptTracker,
    val scheduler: AppForegroundTracker,
    val logger: RetryStrategyFactory

)
