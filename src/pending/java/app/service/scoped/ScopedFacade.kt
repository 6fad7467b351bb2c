/*
 * Implements Dependencies by forwarding each member to mediatorProvider.dependencies at access
 * time, storing no values. The declared types pair oddly with the names: sessionTracker is an
 * AnalyticsFacade and eventStorage an AnalyticsEventSource. Callers receive whatever those holder
 * fields return.
 */
package app.service.scoped

import ads.ironsource2.IronSourceRewardedComponent
import ads.mediator.core.MediatorProvider
import ads.module.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.analytics.Dependencies
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer

class ScopedFacade(
    val component: IronSourceRewardedComponent,
    val mediatorProvider: MediatorProvider
) : Dependencies {
    override val firstPartyEventConsumer: FirstPartyEventConsumer get() = mediatorProvider.dependencies.firstPartyEventConsumer
    override val eventStorage: AnalyticsEventSource get() = mediatorProvider.dependencies.eventStorage
    override val eventMapper: AdModuleDependencies get() = mediatorProvider.dependencies.eventMapper
    override val sessionTracker: AnalyticsFacade get() = mediatorProvider.dependencies.sessionTracker
}
