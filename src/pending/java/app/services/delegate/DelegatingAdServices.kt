/*
 * Implements the ads dependencies by looking each one up from the service locator's dependencies
 * whenever a getter is called. The config and session passed to the constructor are exposed as
 * properties, and none of the getters use them.
 */
package app.services.delegate

import ads.appsession.AdAppSession
import ads.config.AdsConfigProvider
import ads.dependencies.AdsDependencies
import ads.events.AdapterEventPublisher
import ads.factory.AdServiceLocator
import ads.ironsource3.MelveLixAdNetwork
import ads.network.NetworkInfoRegistry
import ads.placement.PlacementInfoProvider
import ads.sessionstate.SessionStateTracker

/**
 * Ad dependencies that forward every call to the dependencies of [services].
 */
internal class DelegatingAdServices(val config: MelveLixAdNetwork, val session: AdAppSession,
                                    val services: AdServiceLocator
) : AdsDependencies
{
    // Each getter goes through services.dependencies at call time rather than at construction.
    override fun getAdsConfigProvider(): AdsConfigProvider = services.dependencies.getAdsConfigProvider()

    override fun getNetworkRegistry(): NetworkInfoRegistry = services.dependencies.getNetworkRegistry()

    override fun getPlacementInfoProvider(): PlacementInfoProvider = services.dependencies.getPlacementInfoProvider()

    override fun getSessionTracker(): SessionStateTracker = services.dependencies.getSessionTracker()

    override fun getAdapterEventPublisher(): AdapterEventPublisher = services.dependencies.getAdapterEventPublisher()
}
