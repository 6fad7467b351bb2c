package app.ads.dalvavel

import app.analytics.Dependencies
import app.firstparty.events.FirstPartyEventConsumer
import app.analytics3.AnalyticsEventSource
import analytics2.AnalyticsFacade
import app.ads.session.SessionDependencyProvider
import ads.inneractive4.InneractiveRewardedAdapter
import adsmodule.AdModuleDependencies
import tk.SessionTracker

/**
 * Each dependency is read from mediator.dependencies on every call, not cached.
 */
internal class DelegatingNordeNix(
    private val adapter: InneractiveRewardedAdapter,
    private val mediator: SessionDependencyProvider,
    private val session: SessionTracker,
) : Dependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = mediator.dependencies.firstPartyEventConsumer

    override val analytics: AnalyticsEventSource
        get() = mediator.dependencies.analytics

    override val config: AdModuleDependencies
        get() = mediator.dependencies.config

    override val store: AnalyticsFacade
        get() = mediator.dependencies.store

    /** The network's rewarded post-bid adapter. */
    val settings: InneractiveRewardedAdapter get() = adapter

    /** What the rewarded loader reads of the ads module. */
    val provider: Provider get() = Provider(this, session)

    /** The ads' event dependencies and the app's session, as the rewarded loader reads them. */
    class Provider(val eventLogger: Dependencies, val sessionTracker: SessionTracker)
}
