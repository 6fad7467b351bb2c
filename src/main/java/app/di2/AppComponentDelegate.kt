/*
 * Satisfies the ads dependency interface by forwarding each of its properties to the same-named
 * property of the service locator's dependencies. Nothing is cached. Every getter reads through
 * the locator on each access, so callers always get whatever the locator holds at that moment.
 */
package app.di2

import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import admodule.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.applovin.ApplovinBannerData
import app.firstparty.events.FirstPartyEventConsumer

internal class AppComponentDelegate(
    val base: ApplovinBannerData,
    val delegate: AdServiceLocator,
) : AdsDependencies {
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = delegate.dependencies.firstPartyEventConsumer

    override val sessionTracker: AnalyticsEventSource
        get() = delegate.dependencies.sessionTracker

    override val placementConfig: AdModuleDependencies
        get() = delegate.dependencies.placementConfig

    override val networkRegistry: AnalyticsFacade
        get() = delegate.dependencies.networkRegistry

    override val adsConfigProvider: AdTypeAnalytics
        get() = delegate.dependencies.adsConfigProvider
}
