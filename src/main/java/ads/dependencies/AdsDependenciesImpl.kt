package ads.dependencies

import ads.analytics.AdTypeAnalytics
import ads.prefs.AdsPreferences
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import modules.AdModuleDependencies

/**
 * Holds the values passed in.
 */
internal class AdsDependenciesImpl(
    prefs: AdsPreferences,
    override val placementConfig: AdModuleDependencies,
    override val networkRegistry: AnalyticsFacade,
    override val sessionTracker: AnalyticsEventSource,
    override val adsConfigProvider: AdTypeAnalytics,
    override val firstPartyEventConsumer: FirstPartyEventConsumer
) : AdsDependencies
