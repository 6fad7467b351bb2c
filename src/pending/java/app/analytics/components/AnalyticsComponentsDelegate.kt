package app.analytics.components

import analytics2.AnalyticsFacade
import app.ads.session.SessionDependencyProvider
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import firstparty.Dependencies
import pangle.interstitial.PangleLoaderFactory
import ads.module.AdModuleDependencies

/**
 * Each getter reads from delegate.dependencies on every call. No value is held here, so changes in
 * the provider are seen right away.
 */
internal class AnalyticsComponentsDelegate(
    private val featureFlags: PangleLoaderFactory,
    private val delegate: SessionDependencyProvider,
) : Dependencies {

    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        return delegate.dependencies.firstPartyEventConsumer
    }
    override fun getAnalytics(): AnalyticsEventSource {
        return delegate.dependencies.analytics
    }
    override fun getConfig(): AdModuleDependencies {
        return delegate.dependencies.config
    }
    override fun getStore(): AnalyticsFacade {
        return delegate.dependencies.store
    }

}
