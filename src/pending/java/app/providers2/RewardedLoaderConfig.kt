package app.providers2

import ads.inmobi.rewarded.InMobiRewardedProvider
import ads.mediator.core.MediatorProvider
import analytics2.AnalyticsFacade
import app.analytics.Dependencies
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import calendar.AdModuleDependencies

/**
 * Each Dependencies getter reads delegate.dependencies at call time, so nothing is cached and the
 * delegate's current values are returned.
 */
class RewardedLoaderConfig(
    val provider: InMobiRewardedProvider,
    val delegate: MediatorProvider
) : Dependencies {
    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer = delegate.dependencies.getFirstPartyEventConsumer()

    override fun getEventStorage(): AnalyticsEventSource = delegate.dependencies.getEventStorage()

    override fun getEventMapper(): AdModuleDependencies = delegate.dependencies.getEventMapper()

    override fun getSessionTracker(): AnalyticsFacade = delegate.dependencies.getSessionTracker()
}
