/*
 * Implements the analytics dependencies by passing the given services through. It exposes the ad
 * event sink as the event source; the preferences parameter is only taken by the constructor.
 */
package app.analytics

import app.analytics3.AdEventSink
import app.analytics3.AnalyticsEventSource
import app.ads.module.AdModuleDependencies
import ads.prefs.AdsPreferences
import app.firstparty.events.FirstPartyEventConsumer
import analytics2.AnalyticsFacade

class DependenciesImpl(
    prefs: AdsPreferences,
    override val eventMapper: AdModuleDependencies,
    override val sessionTracker: AnalyticsFacade,
    private val eventSink: AdEventSink,
    override val firstPartyEventConsumer: FirstPartyEventConsumer
) : Dependencies {

    /**
     * Returns the injected sink on every access, so eventStorage and eventSink are the same
     * object.
     */
    override val eventStorage: AnalyticsEventSource
        get() {
            return eventSink
        }

}
