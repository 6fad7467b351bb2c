package ads.delegate3

import ads.module.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.ads.session.SessionDependencyProvider
import app.firstparty.events.FirstPartyEventConsumer
import app.verve.VerveInterstitialContext
import firstparty.Dependencies

// Every dependency is read from the session provider held by [delegate]
internal class ProviderDelegate(
    val provider: VerveInterstitialContext,
    val delegate: Dependencies
) : SessionDependencyProvider {

    /**
     * The session provider is read from delegate on every call rather than captured, so a replaced
     * sessionProvider is picked up.
     */
    override fun analytics(): AnalyticsFacade = delegate.sessionProvider.analytics()

    override fun eventSource(): AnalyticsEventSource = delegate.sessionProvider.eventSource()

    override fun adModuleDependencies(): AdModuleDependencies = delegate.sessionProvider.adModuleDependencies()

    override fun firstPartyEvents(): FirstPartyEventConsumer = delegate.sessionProvider.firstPartyEvents()
}
