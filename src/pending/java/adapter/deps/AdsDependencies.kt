package adapter.deps

import ads.module.AdModuleDependencies
import ads.ironsource3.MelveLixAdNetwork
import analytics2.AnalyticsFacade
import app.ads.melvelix2.InterstitialAdSource
import app.ads.session.SessionDependencyProvider
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import firstparty.Dependencies

/**
 * Every property forwards to delegate.dependencies on each access; nothing is cached here, so
 * values reflect that object's state when read.
 */
internal class AdsDependencies(
    private val context: MelveLixAdNetwork,
    private val store: InterstitialAdSource,
    private val delegate: Dependencies
) : SessionDependencyProvider {

    override val analyticsEventSource: AnalyticsEventSource
        get() = delegate.dependencies.analyticsEventSource

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = delegate.dependencies.firstPartyEventConsumer

    override val adModuleDependencies: AdModuleDependencies
        get() = delegate.dependencies.adModuleDependencies

    override val analytics: AnalyticsFacade
        get() = delegate.dependencies.analytics
}
