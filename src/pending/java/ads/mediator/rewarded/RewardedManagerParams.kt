package ads.mediator.rewarded

import ads.impression.ImpressionCounter
import ads.mediator.core.MediatorProvider
import ads.maxmapping.AdLoadListener
import cytatec.AmazonWrapperImpl
import app.bidding.AdAttemptTracker
import ads.ironsource3.MelveLixAdNetwork

/**
 * createMediator uses timeProvider and mediatorDependencies in both branches. connectionProvider
 * feeds only MelveLix, and the rest feed only MAX.
 */
class RewardedManagerParams(
    val mediatorDependencies: MediatorProvider,
    val analytics: AdLoadListener,
    val connectionProvider: MelveLixAdNetwork,
    val timeProvider: AmazonWrapperImpl,
    val priceCeiling: ImpressionCounter,
    val adStore: AdAttemptTracker
)
