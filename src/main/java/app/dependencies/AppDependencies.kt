/*
 * Adapts a SessionDependencyProvider to the Dependencies interface. Each property is a getter that
 * reads through dependencies.dependencies on every access. Callers therefore see whatever that
 * provider holds at the moment of the read.
 */
package app.dependencies

import ads.admanager.interstitial.AdManagerInterstitialFactory
import analytics2.AnalyticsFacade
import app.ads.session.SessionDependencyProvider
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import firstparty.Dependencies
import time.AdModuleDependencies

internal class AppDependencies(
    val context: AdManagerInterstitialFactory,
    val dependencies: SessionDependencyProvider
) : Dependencies {
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = dependencies.dependencies.firstPartyEventConsumer

    override val analytics: AnalyticsEventSource
        get() = dependencies.dependencies.analytics

    override val config: AdModuleDependencies
        get() = dependencies.dependencies.config

    override val store: AnalyticsFacade
        get() = dependencies.dependencies.store

}
