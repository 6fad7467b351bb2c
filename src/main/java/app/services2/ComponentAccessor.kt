/*
 * Exposes the session provider's dependencies through the Dependencies interface without caching
 * them. Each getter reads services.dependencies again on every call, so it reflects any
 * replacement made there.
 */
package app.services2

import analytics2.AnalyticsFacade
import app.ads.amazon2.AmazonAdapterConfig
import app.ads.session.SessionDependencyProvider
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import clock.AdModuleDependencies
import firstparty.Dependencies

/**
 * Implementation of the [Dependencies] interface.
 * Each value is read from the dependencies of [services] on every access.
 */
internal class ComponentAccessor(
    val adapterConfig: AmazonAdapterConfig,
    val services: SessionDependencyProvider,
) : Dependencies {

    /**
     * Every getter delegates to the member of the same name, including store, which returns the
     * analytics facade.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = services.dependencies.firstPartyEventConsumer

    override val analytics: AnalyticsEventSource
        get() = services.dependencies.analytics

    override val config: AdModuleDependencies
        get() = services.dependencies.config

    override val store: AnalyticsFacade
        get() = services.dependencies.store
}
