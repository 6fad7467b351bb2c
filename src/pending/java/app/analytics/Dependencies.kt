/*
 * Lists the services the analytics module needs: a first-party event consumer, an event source, ad
 * module dependencies and an analytics facade.
 */
package app.analytics

import app.analytics3.AnalyticsEventSource
import app.ads.module.AdModuleDependencies
import app.firstparty.events.FirstPartyEventConsumer
import analytics2.AnalyticsFacade

interface Dependencies {

    val firstPartyEventConsumer: FirstPartyEventConsumer
    val eventStorage: AnalyticsEventSource

    val eventMapper: AdModuleDependencies

    val sessionTracker: AnalyticsFacade

}
