package app.dependencies

import ads.admanager.interstitial.AdManagerInterstitialFactory
import analytics2.AnalyticsFacade
import app.ads.session.DependencyProvider
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import firstparty.Dependencies
import ads.module.AdModuleDependencies

/**
 * Every getter forwards to dependencies.di on each call and caches nothing, so callers get
 * whatever di returns at that moment.
 */
class AppDependencies(
    private val context: AdManagerInterstitialFactory,
    private val dependencies: DependencyProvider
) : Dependencies {
    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        return dependencies.di.getFirstPartyEventConsumer()
    }

    override fun getAnalytics(): AnalyticsEventSource {
        return dependencies.di.getAnalytics()
    }

    override fun getConfig(): AdModuleDependencies {
        return dependencies.di.getConfig()
    }

    override fun getStore(): AnalyticsFacade {
        return dependencies.di.getStore()
    }

}
