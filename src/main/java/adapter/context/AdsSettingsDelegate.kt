/*
 * Implements AdDependencies by forwarding each analytics and ad-module property to the delegate of
 * the given AdServiceLocator. Every getter reads that delegate again on each access, so nothing is
 * cached here.
 */
package adapter.context

import admodule.AdModuleDependencies
import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdDependencies
import ads.factory.AdServiceLocator
import ads.settings.AdServiceSettings
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer

/**
 * settings is only held for callers; none of the overriding getters read it.
 */
internal class AdsSettingsDelegate(
    val settings: AdServiceSettings,
    val dependencies: AdServiceLocator
) : AdDependencies {

    override val analyticsEventSource: AnalyticsEventSource
        get() = dependencies.delegate.analyticsEventSource

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = dependencies.delegate.firstPartyEventConsumer

    override val adModuleDependencies: AdModuleDependencies
        get() = dependencies.delegate.adModuleDependencies

    override val analytics: AnalyticsFacade
        get() = dependencies.delegate.analytics

    override val adTypeAnalytics: AdTypeAnalytics
        get() = dependencies.delegate.adTypeAnalytics
}
