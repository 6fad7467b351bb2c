/*
 * Satisfies AdsDependencies by reading each member from serviceLocator.dependencies on every
 * access, so nothing is cached here and each call sees whatever that holder currently returns. The
 * component property is kept public, but none of the overrides uses it.
 */
package app.service.delegate

import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import ads.inneractive2.InneractiveBannerComponent
import ads.module.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer

internal class ServiceFacade(
    val component: InneractiveBannerComponent,
    val serviceLocator: AdServiceLocator
) : AdsDependencies {
    /**
     * Every getter re-reads the locator's dependencies, so two reads may return different objects
     * if that holder changes between them.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer get() = serviceLocator.dependencies.firstPartyEventConsumer
    override val sessionTracker: AnalyticsEventSource get() = serviceLocator.dependencies.sessionTracker
    override val placementConfig: AdModuleDependencies get() = serviceLocator.dependencies.placementConfig
    override val networkRegistry: AnalyticsFacade get() = serviceLocator.dependencies.networkRegistry
    override val adsConfigProvider: AdTypeAnalytics get() = serviceLocator.dependencies.adsConfigProvider
}
