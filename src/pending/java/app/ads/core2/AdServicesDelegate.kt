package app.ads.core2

import analytics2.AnalyticsFacade
import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import app.analytics3.AnalyticsEventSource
import app.banner3.AmazonBannerNetwork
import app.firstparty.events.FirstPartyEventConsumer
import analytics.AdModuleDependencies

/**
 * Forwards every AdsDependencies getter to components.dependencies on each call, so results follow
 * whatever that object returns at call time rather than values captured at construction.
 */
class AdServicesDelegate(
    private val configuration: AmazonBannerNetwork,
    private val components: AdServiceLocator,
) : AdsDependencies {

    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer =
        components.dependencies.getFirstPartyEventConsumer()

    override fun getSessionTracker(): AnalyticsEventSource =
        components.dependencies.getSessionTracker()

    override fun getPlacementConfig(): AdModuleDependencies =
        components.dependencies.getPlacementConfig()

    override fun getNetworkRegistry(): AnalyticsFacade =
        components.dependencies.getNetworkRegistry()

    override fun getAdsConfigProvider(): AdTypeAnalytics =
        components.dependencies.getAdsConfigProvider()
}
