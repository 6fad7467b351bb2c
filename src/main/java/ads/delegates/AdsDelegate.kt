/*
 * Exposes a mediator provider's analytics and event dependencies through the Dependencies
 * interface, so code that takes Dependencies can use the mediator's objects. Each property is a
 * getter that reads adsSdk.dependencies again on every access and stores nothing, so a replaced
 * dependencies object is seen at once.
 */
package ads.delegates

import admodule.AdModuleDependencies
import ads.mediator.core.MediatorProvider
import app.analytics.Dependencies
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import rewarded.AdMobRewardedAdapter

internal class AdsDelegate(
    val settings: AdMobRewardedAdapter,
    val adsSdk: MediatorProvider,
) : Dependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = adsSdk.dependencies.firstPartyEventConsumer
    override val eventStorage: AnalyticsEventSource
        get() = adsSdk.dependencies.eventStorage
    override val eventMapper: AdModuleDependencies
        get() = adsSdk.dependencies.eventMapper
    override val sessionTracker: AnalyticsFacade
        get() = adsSdk.dependencies.sessionTracker

    override val analytics: AnalyticsEventSource
        get() = adsSdk.dependencies.analytics
    override val config: AdModuleDependencies
        get() = adsSdk.dependencies.config
    override val store: AnalyticsFacade
        get() = adsSdk.dependencies.store
}
