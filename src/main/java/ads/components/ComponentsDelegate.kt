/*
 * Exposes a session's ad services as AdsDependencies. Every overridden property is a getter that
 * reads sessionComponent.dependencies on each access, so nothing is cached and the current object
 * is always used. The Pangle adapter is carried alongside, and the locator itself is exposed as
 * di.
 */
package ads.components

import ads.analytics.AdTypeAnalytics
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import ads.module.AdModuleDependencies
import ads.pangle.PangleBannerAdapter
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer

internal class ComponentsDelegate(
    val adsComponent: PangleBannerAdapter,
    private val sessionComponent: AdServiceLocator,
) : AdsDependencies {

    /** The ads' services, as the Pangle banner loader reads them. */
    val di: AdServiceLocator get() = sessionComponent

    /**
     * Each getter reads through dependencies again, so the result follows whatever the locator
     * holds at the moment of the call.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = sessionComponent.dependencies.firstPartyEventConsumer
    override val sessionTracker: AnalyticsEventSource
        get() = sessionComponent.dependencies.sessionTracker
    override val placementConfig: AdModuleDependencies
        get() = sessionComponent.dependencies.placementConfig
    override val networkRegistry: AnalyticsFacade
        get() = sessionComponent.dependencies.networkRegistry
    override val adsConfigProvider: AdTypeAnalytics
        get() = sessionComponent.dependencies.adsConfigProvider
}
