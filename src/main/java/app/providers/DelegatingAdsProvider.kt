/*
 * Implements the ads dependencies by reading each one from the locator's dependencies on every
 * access. Nothing is copied at construction, so later changes in the locator are visible through
 * this object. The config property is stored but is not used by these getters.
 */
package app.providers

import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import analytics2.AnalyticsFacade
import app.admob.nativebanner.NativeBannerNetwork
import app.firstparty.events.FirstPartyEventConsumer
import app.ads.module.AdModuleDependencies

internal class DelegatingAdsProvider(
    val config: NativeBannerNetwork,
    val provider: AdServiceLocator,
) : AdsDependencies {
    /**
     * The type is inferred from the locator's property, unlike the explicitly typed members below.
     */
    override val adsConfigProvider get() = provider.dependencies.adsConfigProvider
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = provider.dependencies.firstPartyEventConsumer
    override val networkRegistry: AnalyticsFacade
        get() = provider.dependencies.networkRegistry
    override val placementConfig: AdModuleDependencies
        get() = provider.dependencies.placementConfig
    override val sessionTracker: app.analytics3.AnalyticsEventSource
        get() = provider.dependencies.sessionTracker
}
