package app.analytics.dependencies

import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import services.ServiceProvider
import admodule.AdModuleDependencies

/**
 * Every getter forwards to dependencies.dependencies on each call. Names and return types differ,
 * e.g. getSessionTracker returns AnalyticsEventSource, so go by the types.
 */
class AnalyticsDependencies(
    val serviceProvider: ServiceProvider,
    val dependencies: AdServiceLocator,
) : AdsDependencies {

    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer = dependencies.dependencies.getFirstPartyEventConsumer()

    override fun getSessionTracker(): AnalyticsEventSource = dependencies.dependencies.getSessionTracker()

    override fun getPlacementConfig(): AdModuleDependencies = dependencies.dependencies.getPlacementConfig()

    override fun getNetworkRegistry(): AnalyticsFacade {
        return dependencies.dependencies.getNetworkRegistry()
    }

    override fun getAdsConfigProvider(): AdTypeAnalytics {
        return dependencies.dependencies.getAdsConfigProvider()
    }
}
