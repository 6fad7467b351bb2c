/*
 * Satisfies the analytics Dependencies contract by forwarding each of its four overridden
 * properties to the dependencies object held by the mediator provider. Every getter goes through
 * container.dependencies, so the delegate stays in step with the provider and keeps no state of
 * its own beyond its two constructor references.
 */
package app.component2

import admodule.AdModuleDependencies
import ads.mediator.core.MediatorProvider
import analytics2.AnalyticsFacade
import app.analytics.Dependencies
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import maxrewarded.ApplovinRewardedWrapper

class ComponentDelegate(
    private val service: ApplovinRewardedWrapper,
    private val container: MediatorProvider,
) : Dependencies {

    // Each call reads the container's current dependencies instead of a snapshot
    override val eventSource: AnalyticsEventSource
        get() = container.dependencies.eventSource

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = container.dependencies.firstPartyEventConsumer

    override val adModuleDependencies: AdModuleDependencies
        get() = container.dependencies.adModuleDependencies

    override val analyticsFacade: AnalyticsFacade
        get() = container.dependencies.analyticsFacade
}
