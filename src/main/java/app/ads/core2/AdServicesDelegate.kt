/*
 * Implements AdsDependencies by forwarding each of its five properties to the matching property of
 * components.dependencies. Every accessor is a getter, so each read goes back to the locator and
 * returns whatever that object holds at that moment; nothing is cached here.
 */
package app.ads.core2

import analytics2.AnalyticsFacade
import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import app.analytics3.AnalyticsEventSource
import app.banner3.AmazonBannerNetwork
import app.firstparty.events.FirstPartyEventConsumer
import analytics.AdModuleDependencies

internal class AdServicesDelegate(
    val configuration: AmazonBannerNetwork,
    val components: AdServiceLocator,
) : AdsDependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer get() =
        components.dependencies.firstPartyEventConsumer

    override val sessionTracker: AnalyticsEventSource get() =
        components.dependencies.sessionTracker

    override val placementConfig: AdModuleDependencies get() =
        components.dependencies.placementConfig

    override val networkRegistry: AnalyticsFacade get() =
        components.dependencies.networkRegistry

    override val adsConfigProvider: AdTypeAnalytics get() =
        components.dependencies.adsConfigProvider
}
