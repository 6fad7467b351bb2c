package app.interstitial4

import app.ads.session.SessionDependencyProvider
import ads.maxmapping.DensityResource
import ads.ironsource3.MelveLixAdNetwork
import cytatec.AmazonWrapperImpl
import ads.impression.ImpressionCounter
import app.bidding.AdAttemptTracker
import ads.statefix.RetryStrategyFactory

/**
 * Max managers get every field but inventoryProvider; MelveLix managers get only
 * inventoryProvider, timeProvider and adLoader.
 */
internal class InterstitialMediatorConfig(
    val adLoader: SessionDependencyProvider,
    val floorProvider: DensityResource,
    val inventoryProvider: MelveLixAdNetwork,
    val timeProvider: AmazonWrapperImpl,
    val priceCeiling: ImpressionCounter,
    val adCache: AdAttemptTracker,
    val metrics: RetryStrategyFactory
)
