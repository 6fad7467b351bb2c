package firstparty

import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import analytics2.AnalyticsFacade
import admodule.AdModuleDependencies

/**
 * Groups the services the firstparty package needs behind one internal contract.
 */
internal interface Dependencies {

    val firstPartyEventConsumer: FirstPartyEventConsumer

    val analytics: AnalyticsEventSource

    val config: AdModuleDependencies

    val store: AnalyticsFacade

    /** The clock under the name other callers read it by. */
    val eventMapper: AdModuleDependencies get() = config

    /** The analytics facade under the name other callers read it by. */
    val sessionTracker: AnalyticsFacade get() = store

    /** The ad event params under the name other callers read them by. */
    val eventStorage: AnalyticsEventSource get() = analytics
}
