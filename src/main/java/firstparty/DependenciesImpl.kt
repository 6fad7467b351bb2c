/*
 * Implements Dependencies by storing the four collaborators passed in as its overriding
 * properties; the alias getters come from the interface defaults.
 */
package firstparty

import app.analytics3.AnalyticsEventSource
import analytics2.AnalyticsFacade
import app.firstparty.events.FirstPartyEventConsumer
import ads.prefs.AdsPreferences
import admodule.AdModuleDependencies

internal class DependenciesImpl(
    prefs: AdsPreferences,
    override val config: AdModuleDependencies,
    override val store: AnalyticsFacade,
    override val analytics: AnalyticsEventSource,
    override val firstPartyEventConsumer: FirstPartyEventConsumer
) : Dependencies
