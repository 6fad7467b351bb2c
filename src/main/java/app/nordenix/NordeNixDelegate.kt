/*
 * Implements AdsDependencies by forwarding each overridden property to the AdServiceLocator on
 * every read. It also exposes that locator and the BidMachineBannerInfo unchanged, for code that
 * needs them directly.
 */
package app.nordenix

import ads.bidmachine.BidMachineBannerInfo
import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator

internal class NordeNixDelegate(
    private val provider: AdServiceLocator,
    private val dependenciesProvider: BidMachineBannerInfo,
) : AdsDependencies {

    /** The banner's price lookup and the ads' services, as the BidMachine banner loader reads them. */
    val di: BidMachineBannerInfo get() = dependenciesProvider
    /**
     * The same locator that every override below reads from.
     */
    val component: AdServiceLocator get() = provider

    override val firstPartyEventConsumer
        get() = provider.firstPartyEventConsumer

    override val sessionTracker
        get() = provider.sessionTracker

    override val placementConfig
        get() = provider.placementConfig

    override val networkRegistry
        get() = provider.networkRegistry

    override val adsConfigProvider
        get() = provider.adsConfigProvider
}
