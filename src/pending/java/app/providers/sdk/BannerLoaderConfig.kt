package app.providers.sdk

import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import ads.ironsource.banner.IronSourceBannerProvider
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import calendar.AdModuleDependencies

/**
 * Each AdsDependencies getter reads delegate.dependencies at call time; nothing is cached here, so
 * a change in the delegate shows up on the next call.
 */
class BannerLoaderConfig(
    val provider: IronSourceBannerProvider,
    val delegate: AdServiceLocator
) : AdsDependencies {
    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer = delegate.dependencies.getFirstPartyEventConsumer()

    override fun getSessionTracker(): AnalyticsEventSource = delegate.dependencies.getSessionTracker()

    override fun getPlacementConfig(): AdModuleDependencies = delegate.dependencies.getPlacementConfig()

    override fun getNetworkRegistry(): AnalyticsFacade = delegate.dependencies.getNetworkRegistry()

    override fun getAdsConfigProvider(): AdTypeAnalytics = delegate.dependencies.getAdsConfigProvider()
}
