/*
 * Presents an AdServiceLocator as AdsDependencies for the IronSource banner provider by forwarding
 * each dependency to the locator's dependencies. Every getter reads through on each access instead
 * of caching, so it returns whatever the locator holds at that moment. The provider is stored for
 * callers, and none of the overrides read it.
 */
package app.providers.sdk

import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import ads.ironsource.banner.IronSourceBannerProvider
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import calendar.AdModuleDependencies

internal class BannerLoaderConfig(
    val provider: IronSourceBannerProvider,
    val delegate: AdServiceLocator
) : AdsDependencies {
    override val firstPartyEventConsumer: FirstPartyEventConsumer get() = delegate.dependencies.firstPartyEventConsumer

    override val sessionTracker: AnalyticsEventSource get() = delegate.dependencies.sessionTracker

    override val placementConfig: AdModuleDependencies get() = delegate.dependencies.placementConfig

    override val networkRegistry: AnalyticsFacade get() = delegate.dependencies.networkRegistry

    override val adsConfigProvider: AdTypeAnalytics get() = delegate.dependencies.adsConfigProvider
}
