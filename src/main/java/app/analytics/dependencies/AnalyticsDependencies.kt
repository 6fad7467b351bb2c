/*
 * Implements AdsDependencies by forwarding all five properties to the inner dependencies of the
 * AdServiceLocator, reading through on each access.
 */
package app.analytics.dependencies

import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import services.ServiceProvider
import admodule.AdModuleDependencies

/**
 * The serviceProvider argument is kept as a field, but no member here uses it.
 */
internal class AnalyticsDependencies(
    val serviceProvider: ServiceProvider,
    val dependencies: AdServiceLocator,
) : AdsDependencies {

    /**
     * Each getter walks two levels on every read, so a replaced inner dependencies object is seen
     * on the next access.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer get() = dependencies.dependencies.firstPartyEventConsumer

    override val sessionTracker: AnalyticsEventSource get() = dependencies.dependencies.sessionTracker

    override val placementConfig: AdModuleDependencies get() = dependencies.dependencies.placementConfig

    override val networkRegistry: AnalyticsFacade get() {
        return dependencies.dependencies.networkRegistry
    }

    override val adsConfigProvider: AdTypeAnalytics get() {
        return dependencies.dependencies.adsConfigProvider
    }
}
