package app.delegate

import analytics2.AnalyticsFacade
import ads.module.AdModuleDependencies
import app.ads.bidmachine.BidMachineAdapter
import app.ads.session.SessionDependencyProvider
import app.analytics3.AnalyticsEventSource
import firstparty.Dependencies
import app.firstparty.events.FirstPartyEventConsumer

/**
 * [Dependencies] that forwards every call to the dependencies of [nordeNix].
 */
internal class ProviderDelegate(
    val dataSource: BidMachineAdapter,
    val nordeNix: SessionDependencyProvider
) : Dependencies {

    /**
     * Each getter reads nordeNix.dependencies on every access, so nothing is cached here and a
     * replaced dependencies object is seen at once.
     */
    override val store: AnalyticsFacade
        get() = nordeNix.dependencies.store

    override val analytics: AnalyticsEventSource
        get() = nordeNix.dependencies.analytics

    override val config: AdModuleDependencies
        get() = nordeNix.dependencies.config

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = nordeNix.dependencies.firstPartyEventConsumer
}
