/*
 * Serves the first-party Dependencies by forwarding each of its four members to the session
 * provider's current dependencies, so a change in what parent returns is seen without rebuilding
 * this object.
 */
package components

import ads.interstitial.InterstitialLoaderProvider
import ads.module.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.ads.session.SessionDependencyProvider
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import firstparty.Dependencies

/**
 * Pairs the AppLovin interstitial post-bid provider with the session dependencies; every getter
 * reads [parent].dependencies on each access.
 */
internal class InterstitialComponents(
    val provider: InterstitialLoaderProvider,
    val parent: SessionDependencyProvider,
) : Dependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = parent.dependencies.firstPartyEventConsumer

    override val analytics: AnalyticsEventSource
        get() = parent.dependencies.analytics

    override val config: AdModuleDependencies
        get() = parent.dependencies.config

    /**
     * store is the session's AnalyticsFacade, not a storage object; the name comes from the
     * Dependencies interface.
     */
    override val store: AnalyticsFacade
        get() = parent.dependencies.store
}
