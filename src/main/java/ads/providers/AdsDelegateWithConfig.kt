/*
 * Presents a service locator's dependencies as AdsDependencies by forwarding each property to
 * adsSdk.dependencies, which is read on every access. A caller that takes AdsDependencies can then
 * reach the locator's first-party consumer, session tracker, placement config, network registry
 * and ads config provider.
 */
package ads.providers

import admodule.AdModuleDependencies
import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import app.ads.admanager.AdManagerBannerFactory
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer

internal class AdsDelegateWithConfig(
    val config: AdManagerBannerFactory,
    val adsSdk: AdServiceLocator,
) : AdsDependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = adsSdk.dependencies.firstPartyEventConsumer
    override val sessionTracker: AnalyticsEventSource
        get() = adsSdk.dependencies.sessionTracker
    override val placementConfig: AdModuleDependencies
        get() = adsSdk.dependencies.placementConfig
    override val networkRegistry: AnalyticsFacade
        get() = adsSdk.dependencies.networkRegistry
    override val adsConfigProvider: AdTypeAnalytics
        get() = adsSdk.dependencies.adsConfigProvider
}
