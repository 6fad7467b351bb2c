/*
 * Presents a MediatorProvider as Dependencies for the InMobi rewarded provider, forwarding each
 * property to the mediator's dependencies on every read, with no caching. The provider is kept for
 * callers, and no override reads it.
 */
package app.providers2

import ads.inmobi.rewarded.InMobiRewardedProvider
import ads.mediator.core.MediatorProvider
import analytics2.AnalyticsFacade
import app.analytics.Dependencies
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import calendar.AdModuleDependencies

class RewardedLoaderConfig(
    val provider: InMobiRewardedProvider,
    val delegate: MediatorProvider
) : Dependencies {
    override val firstPartyEventConsumer: FirstPartyEventConsumer get() = delegate.dependencies.firstPartyEventConsumer

    override val eventStorage: AnalyticsEventSource get() = delegate.dependencies.eventStorage

    override val eventMapper: AdModuleDependencies get() = delegate.dependencies.eventMapper

    override val sessionTracker: AnalyticsFacade get() = delegate.dependencies.sessionTracker
}
