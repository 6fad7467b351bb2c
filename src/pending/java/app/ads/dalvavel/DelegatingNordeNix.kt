package app.ads.dalvavel

import app.analytics.Dependencies
import app.firstparty.events.FirstPartyEventConsumer
import app.analytics3.AnalyticsEventSource
import analytics2.AnalyticsFacade
import ads.mediator.core.MediatorProvider
import ads.inneractive4.InneractiveRewardedAdapter
import adsmodule.AdModuleDependencies

/**
 * Each dependency is read from mediator.dependencies on every call, not cached.
 */
class DelegatingNordeNix(
    private val adapter: InneractiveRewardedAdapter,
    private val mediator: MediatorProvider
) : Dependencies {

    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer =
        mediator.dependencies.getFirstPartyEventConsumer()

    override fun getEventStorage(): AnalyticsEventSource =
        mediator.dependencies.getEventStorage()

    override fun getEventMapper(): AdModuleDependencies =
        mediator.dependencies.getEventMapper()

    override fun getSessionTracker(): AnalyticsFacade =
        mediator.dependencies.getSessionTracker()
}
