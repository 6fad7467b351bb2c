/*
 * Exposes its four dependencies by forwarding each read to the parent's dependencies. Nothing is
 * cached, so every read reflects whatever the parent holds at that moment. The component property
 * is stored but is not used by these getters.
 */
package app.components

import ads.inneractive3.InneractiveNetworkAdapter
import analytics2.AnalyticsFacade
import app.ads.session.SessionDependencyProvider
import app.firstparty.events.FirstPartyEventConsumer
import app.analytics3.AnalyticsEventSource
import app.ads.module.AdModuleDependencies
import firstparty.Dependencies

internal class WrappedAdsComponent(
    val component: InneractiveNetworkAdapter,
    val parent: SessionDependencyProvider,
) : Dependencies {
    /**
     * Each getter goes through parent.dependencies on every call.
     */
    override val analytics: AnalyticsEventSource
        get() = parent.dependencies.analytics
    override val config: AdModuleDependencies
        get() = parent.dependencies.config
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = parent.dependencies.firstPartyEventConsumer
    override val store: AnalyticsFacade
        get() = parent.dependencies.store
}
