/*
 * Implements Dependencies by forwarding every property to the matching member of
 * components.dependencies. Each getter is evaluated on every read, so it returns whatever the
 * provider holds at that moment. Nothing is copied or cached at construction, and the constructor
 * only stores the two collaborators.
 */
package ads.amazon.services

import admodule.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.ads.rewarded.GoogleRewardedConfig
import app.analytics.Dependencies
import app.firstparty.events.FirstPartyEventConsumer
import ads.mediator.core.MediatorProvider

internal class AmazonServices(
    val registry: GoogleRewardedConfig,
    val components: MediatorProvider
) : Dependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = components.dependencies.firstPartyEventConsumer

    override val eventStorage: AnalyticsEventSource
        get() = components.dependencies.eventStorage

    override val eventMapper: AdModuleDependencies
        get() = components.dependencies.eventMapper

    override val sessionTracker: AnalyticsFacade
        get() = components.dependencies.sessionTracker

    override val analytics: AnalyticsEventSource
        get() = components.dependencies.analytics
    override val config: AdModuleDependencies
        get() = components.dependencies.config
    override val store: AnalyticsFacade
        get() = components.dependencies.store
}
