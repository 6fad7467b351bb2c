package ads.bidding.di

import ads.bidding.max.AmazonInterstitialLoader
import ads.impression.ImpressionCounter
import ads.maxmapping.MaxProvider
import ads.statefix.RetryStrategyFactory
import app.ads.session.SessionDependencyProvider
import app.bidding.AdAttemptTracker
import elveren.ElveRenProperties

/**
 * What a MAX interstitial mediator manager is built from: the MAX network, the Amazon bid loader,
 * the session's dependencies, the price ceiling, the bidding attempt tracker, the load cycle's
 * properties and the retry strategy factory.
 */
internal class MediatorManagerDependencies(
    val resources: MaxProvider,
    val amazonLoader: AmazonInterstitialLoader,
    val sessionProvider: SessionDependencyProvider,
    val priceCeiling: ImpressionCounter,
    val attemptTracker: AdAttemptTracker,
    val properties: ElveRenProperties,
    val retryFactory: RetryStrategyFactory,
)
