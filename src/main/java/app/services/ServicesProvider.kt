/*
 * Implements Dependencies by forwarding each of its four properties to component.dependencies. The
 * getters look the value up on every read instead of caching it. As a result they always reflect
 * what component holds at that moment.
 */
package app.services

import ads.ogury2.OguryInterstitialFactory
import analytics2.AnalyticsFacade
import app.ads.session.SessionDependencyProvider
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import firstparty.Dependencies
import admodule.AdModuleDependencies

internal class ServicesProvider(
    val appContext: OguryInterstitialFactory,
    val component: SessionDependencyProvider,
) : Dependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = component.dependencies.firstPartyEventConsumer

    override val analytics: AnalyticsEventSource
        get() = component.dependencies.analytics

    override val config: AdModuleDependencies
        get() = component.dependencies.config

    override val store: AnalyticsFacade
        get() = component.dependencies.store
}
