package ads.dependencies

import ads.analytics.AdTypeAnalytics
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import modules.AdModuleDependencies

/**
 * Read-only set of collaborators the ads code depends on; every implementation must supply all
 * five.
 */
internal interface AdsDependencies {
    val firstPartyEventConsumer: FirstPartyEventConsumer
    val sessionTracker: AnalyticsEventSource
    val placementConfig: AdModuleDependencies
    val networkRegistry: AnalyticsFacade
    val adsConfigProvider: AdTypeAnalytics

    /** The module's clock and settings, as the AdMob post-bid banner reads them. */
    val moduleDependencies: AdModuleDependencies get() = placementConfig
}
