/*
 * Implements Dependencies by forwarding each of its four properties to delegate.dependencies,
 * reading through again on every access. The other constructor values are only held as public
 * properties, and nothing in this class reads them.
 */
package app.ads.components

import ads.impression.ImpressionCounter
import ads.max.rewarded.AmazonLoader
import ads.maxmapping.DensityResource
import ads.mediator.core.MediatorProvider
import analytics2.AnalyticsFacade
import app.analytics.Dependencies
import app.analytics3.AnalyticsEventSource
import app.bidding.AdAttemptTracker
import app.firstparty.events.FirstPartyEventConsumer
import config.AdModuleDependencies

internal class AdsComponentsDelegate(
    val appConfig: DensityResource,
    val adsSettings: AmazonLoader,
    val delegate: MediatorProvider,
    val priceCeiling: ImpressionCounter,
    val sessionStore: AdAttemptTracker,
) : Dependencies {

    /**
     * This is a custom getter, not a stored field, so no reference is cached and the current value
     * behind delegate is returned each time.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer get() {
        return delegate.dependencies.firstPartyEventConsumer
    }
    override val analytics: AnalyticsEventSource get() {
        return delegate.dependencies.analytics
    }
    override val config: AdModuleDependencies get() {
        return delegate.dependencies.config
    }
    override val store: AnalyticsFacade get() {
        return delegate.dependencies.store
    }
}
