package app.nordenix

import ads.bidmachine.BidMachineBannerInfo
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator

internal class NordeNixDelegate(
    private val provider: AdServiceLocator,
    private val dependenciesProvider: BidMachineBannerInfo,
) : AdsDependencies {

    /**
     * Each getter reads dependenciesProvider.dependencies again on every access. Nothing is
     * cached, so a replaced dependencies object is picked up.
     */
    override val firstPartyEventConsumer
        get() = dependenciesProvider.dependencies.firstPartyEventConsumer

    override val sessionTracker
        get() = dependenciesProvider.dependencies.sessionTracker

    override val placementConfig
        get() = dependenciesProvider.dependencies.placementConfig

    override val networkRegistry
        get() = dependenciesProvider.dependencies.networkRegistry

    override val adsConfigProvider
        get() = dependenciesProvider.dependencies.adsConfigProvider
}
