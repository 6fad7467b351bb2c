/*
 * Supplies ad dependencies by pairing values fixed at construction with five properties that
 * forward each read to serviceLocator.dependencies. No call order is needed, and reads reflect
 * only what the locator holds at that moment.
 */
package ads.delegate2

import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import ads.lifecycle.Phase
import ads.logging.provider.AdsLoggerProvider
import ads.price.PriceCeiling
import ads.tracking.AdsAnalyticsTrackerProvider
import analytics2.AnalyticsFacade
import ads.module.AdModuleDependencies
import app.ads.placement.PlacementConfig
import app.analytics3.AnalyticsEventSource
import app.coroutines.CoroutineScopeFactory
import app.firstparty.events.FirstPartyEventConsumer

/**
 * The seven constructor values are public properties fixed for the object's life, unlike the
 * forwarded properties below.
 */
class DelegatingAdSource(
    val moduleDependencies: AdModuleDependencies,
    val analyticsTrackerProvider: AdsAnalyticsTrackerProvider,
    val serviceLocator: AdServiceLocator,
    val priceCeiling: PriceCeiling,
    val coroutineScopeFactory: CoroutineScopeFactory,
    val loggerProvider: AdsLoggerProvider,
    val phase: Phase,
) : AdsDependencies {

    /**
     * Every property here re-reads serviceLocator.dependencies on each access rather than
     * capturing it at construction. A dependency replaced on the locator later is therefore seen
     * by callers without rebuilding this object.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = serviceLocator.dependencies.firstPartyEventConsumer

    /**
     * Returns whatever AnalyticsEventSource the locator currently holds as sessionTracker, with
     * nothing cached.
     */
    override val sessionTracker: AnalyticsEventSource
        get() = serviceLocator.dependencies.sessionTracker

    override val placementConfig: PlacementConfig
        get() = serviceLocator.dependencies.placementConfig

    /**
     * The AnalyticsFacade is passed through unchanged from the locator's networkRegistry.
     */
    override val networkRegistry: AnalyticsFacade
        get() = serviceLocator.dependencies.networkRegistry

    /**
     * Forwards in the same way to the AdTypeAnalytics the locator holds under adsConfigProvider.
     */
    override val adsConfigProvider: AdTypeAnalytics
        get() = serviceLocator.dependencies.adsConfigProvider
}
