/*
 * Implements AdsDependencies as a pass-through: every override fetches the matching member from
 * serviceLocator.dependencies each time it is read, storing nothing itself. It has the same shape
 * as the delegate facade but holds a WrappedComponentA, which no override touches.
 */
package app.service.wrapper

import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import ads.module.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer

internal class WrappedFacade(
    val component: WrappedComponentA,
    val serviceLocator: AdServiceLocator
) : AdsDependencies {
    override val firstPartyEventConsumer: FirstPartyEventConsumer get() = serviceLocator.dependencies.firstPartyEventConsumer
    override val sessionTracker: AnalyticsEventSource get() = serviceLocator.dependencies.sessionTracker
    override val placementConfig: AdModuleDependencies get() = serviceLocator.dependencies.placementConfig
    override val networkRegistry: AnalyticsFacade get() = serviceLocator.dependencies.networkRegistry
    override val adsConfigProvider: AdTypeAnalytics get() = serviceLocator.dependencies.adsConfigProvider
}
