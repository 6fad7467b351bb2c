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
}
