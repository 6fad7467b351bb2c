/*
 * Satisfies Dependencies by forwarding every property to provider.dependencies. Each getter reads
 * through on every access instead of caching a value, so callers always get whatever
 * provider.dependencies returns at that moment.
 */
package ets.delegate

import analytics2.AnalyticsFacade
import app.analytics.Dependencies
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import app.pangle.rewarded.PangleRewardedWrapper
import ads.mediator.core.MediatorProvider
import ads.module.AdModuleDependencies

internal class ComponentDelegate(
    val settings: PangleRewardedWrapper,
    val provider: MediatorProvider
) : Dependencies {
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = provider.dependencies.firstPartyEventConsumer

    override val eventStorage: AnalyticsEventSource
        get() = provider.dependencies.eventStorage

    override val eventMapper: AdModuleDependencies
        get() = provider.dependencies.eventMapper

    override val sessionTracker: AnalyticsFacade
        get() = provider.dependencies.sessionTracker

    override val analytics: AnalyticsEventSource
        get() = provider.dependencies.analytics

    override val config: AdModuleDependencies
        get() = provider.dependencies.config

    override val store: AnalyticsFacade
        get() = provider.dependencies.store
}
