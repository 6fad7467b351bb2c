/*
 * Implements Dependencies by passing each property through to delegate.dependencies on every read,
 * so nothing is cached here.
 */
package ads.delegate3

import admodule.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.ads.session.SessionDependencyProvider
import app.firstparty.events.FirstPartyEventConsumer
import app.verve.VerveInterstitialContext
import firstparty.Dependencies

// Every dependency is read from the session provider held by [delegate]
internal class ProviderDelegate(
    val provider: VerveInterstitialContext,
    val delegate: SessionDependencyProvider
) : Dependencies {

    /**
     * These are getters rather than stored values, so if the delegate's dependencies object is
     * replaced, the next access sees the new one.
     */
    override val store: AnalyticsFacade get() = delegate.dependencies.store

    override val analytics: AnalyticsEventSource get() = delegate.dependencies.analytics

    override val config: AdModuleDependencies get() = delegate.dependencies.config

    override val firstPartyEventConsumer: FirstPartyEventConsumer get() = delegate.dependencies.firstPartyEventConsumer
}
