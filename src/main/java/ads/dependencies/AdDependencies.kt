package ads.dependencies

import ads.analytics.AdTypeAnalytics
import admodule.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer

/** The ads' dependencies under the names the InMobi banner's settings delegate reads them by. */
internal interface AdDependencies {
    val analyticsEventSource: AnalyticsEventSource
    val firstPartyEventConsumer: FirstPartyEventConsumer
    val adModuleDependencies: AdModuleDependencies
    val analytics: AnalyticsFacade
    val adTypeAnalytics: AdTypeAnalytics
}
