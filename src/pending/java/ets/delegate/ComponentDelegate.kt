package ets.delegate

import analytics2.AnalyticsFacade
import app.analytics.Dependencies
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import app.pangle.rewarded.PangleRewardedWrapper
import ads.mediator.core.MediatorProvider
import ads.module.AdModuleDependencies

/**
 * Exposes the mediator's dependencies as Dependencies; every getter reads provider.dependencies on
 * each call, so nothing is cached here.
 */
class ComponentDelegate(
    private val settings: PangleRewardedWrapper,
    private val provider: MediatorProvider
) : Dependencies {
    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        return provider.dependencies.getFirstPartyEventConsumer()
    }

    override fun getEventStorage(): AnalyticsEventSource {
        return provider.dependencies.getEventStorage()
    }

    override fun getEventMapper(): AdModuleDependencies {
        return provider.dependencies.getEventMapper()
    }

    override fun getSessionTracker(): AnalyticsFacade {
        return provider.dependencies.getSessionTracker()
    }
}
