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

/**
 * Implements Dependencies by forwarding every getter to delegate.dependencies. Nothing is cached
 * here, so each call reads whatever that provider currently holds.
 */
internal class AdsComponentsDelegate(
    private val appConfig: DensityResource,
    private val adsSettings: AmazonLoader,
    private val delegate: MediatorProvider,
    private val priceCeiling: ImpressionCounter,
    private val sessionStore: AdAttemptTracker,
) : Dependencies {

    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        return delegate.dependencies.firstPartyEventConsumer
    }
    override fun getEventStorage(): AnalyticsEventSource {
        return delegate.dependencies.analytics
    }
    override fun getEventMapper(): AdModuleDependencies {
        return delegate.dependencies.config
    }
    /**
     * The store entry is handed out as the AnalyticsFacade session tracker.
     */
    override fun getSessionTracker(): AnalyticsFacade {
        return delegate.dependencies.store
    }
}
