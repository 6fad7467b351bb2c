package adapter.deps

import admodule.AdModuleDependencies
import ads.ironsource3.MelveLixAdNetwork
import analytics2.AnalyticsFacade
import app.ads.melvelix2.InterstitialAdSource
import app.ads.session.SessionDependencyProvider
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer

/**
 * What the LevelPlay interstitial mediator is built from: the LevelPlay network ([context]), the
 * Amazon bid loader of the interstitial slot ([store]) and the session's dependencies
 * ([delegate]). Every other property forwards to delegate.dependencies on each access; nothing is
 * cached here, so values reflect that object's state when read.
 */
internal class AdsDependencies(
    val context: MelveLixAdNetwork,
    val store: InterstitialAdSource,
    val delegate: SessionDependencyProvider
) {

    val analyticsEventSource: AnalyticsEventSource
        get() = delegate.dependencies.analytics

    val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = delegate.dependencies.firstPartyEventConsumer

    val adModuleDependencies: AdModuleDependencies
        get() = delegate.dependencies.config

    val analytics: AnalyticsFacade
        get() = delegate.dependencies.store
}
