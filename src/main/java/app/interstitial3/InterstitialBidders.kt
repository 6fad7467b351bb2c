/*
 * Builds the fixed set of interstitial bid loaders, one per ad network, and exposes it as the
 * adapters that bidding reads, for example through InterstitialBidderFilter. Each loader gets its
 * network's factory, adapter or config paired with the same sessionDependencies inside a
 * network-specific wrapper, so all loaders share one session's dependencies. The calendar and
 * analytics values are taken from that provider once during construction.
 */
package app.interstitial3

import ads.admanager.interstitial.AdManagerInterstitialFactory
import ads.admanager.interstitial.AdManagerInterstitialLoader
import ads.bid.AdapterProvider
import ads.interstitial.InterstitialLoader
import ads.interstitial.InterstitialLoaderProvider
import ads.inneractive3.InneractiveInterstitialLoader
import ads.inneractive3.InneractiveNetworkAdapter
import ads.ironsource.IronSourceAdapter
import ads.ironsource.InterstitialLoader as IronSourceInterstitialLoader
import ads.ogury2.OguryInterstitialFactory
import ads.ogury2.OguryInterstitialLoader
import admob.interstitial.AdMobFactory
import admob.interstitial.AdMobInterstitialLoader
import analytics2.AnalyticsFacade
import app.ads.amazon2.AmazonAdapterConfig
import app.ads.amazon2.AmazonDalvaVelAdapter
import app.ads.bidmachine.BidMachineAdapter
import app.ads.bidmachine.BidMachineInterstitialLoader
import app.ads.core3.ComponentDelegate
import app.ads.session.SessionDependencyProvider
import app.analytics.components.AnalyticsComponentsDelegate
import app.components.WrappedAdsComponent
import app.delegate.ProviderDelegate
import app.delegate2.AdServicesDelegate
import app.delegates.DelegatingNordeNix
import app.dependencies.AppDependencies
import app.services.ServicesProvider
import app.services2.ComponentAccessor
import app.verve.VerveInterstitialContext
import app.verve.VerveInterstitialLoader
import calendar.AdModuleDependencies
import components.InterstitialComponents
import ads.delegate3.ProviderDelegate as VerveProviderDelegate
import pangle.interstitial.PangleInterstitialLoader
import pangle.interstitial.PangleLoaderFactory
import unity.UnityAdapter
import unity.UnityInterstitialLoader

/**
 * Holds all interstitial post-bid adapters.
 */
internal class InterstitialBidders(
    sessionDependencies: SessionDependencyProvider,
    admobFactory: AdMobFactory,
    bidMachineAdapter: BidMachineAdapter,
    inneractiveAdapter: InneractiveNetworkAdapter,
    ironSourceAdapter: IronSourceAdapter,
    unityAdapter: UnityAdapter,
    verveContext: VerveInterstitialContext,
    adManagerFactory: AdManagerInterstitialFactory,
    oguryFactory: OguryInterstitialFactory,
    loaderProvider: InterstitialLoaderProvider,
    amazonConfig: AmazonAdapterConfig,
    pangleFactory: PangleLoaderFactory,
) : AdapterProvider<InterstitialController> {

    val calendar: AdModuleDependencies
    val analytics: AnalyticsFacade

    /**
     * A val assigned only in init, so the set never changes after construction.
     */
    val bidders: Set<InterstitialController>

    /**
     * The dependencies property is read once here, and both calendar and analytics come from that
     * single read before any loader is built.
     */
    init {
        val dependencies = sessionDependencies.dependencies
        calendar = dependencies.config
        analytics = dependencies.store

        // Each entry pairs a loader with a wrapper around its network source and
        // sessionDependencies. setOf keeps listing order, so adapters are iterated in this order.
        // A new network is added by appending a loader whose type implements
        // InterstitialController.
        bidders = setOf(
            AdMobInterstitialLoader(AdServicesDelegate(admobFactory, sessionDependencies)),
            BidMachineInterstitialLoader(ProviderDelegate(bidMachineAdapter, sessionDependencies)),
            InneractiveInterstitialLoader(WrappedAdsComponent(inneractiveAdapter, sessionDependencies)),
            IronSourceInterstitialLoader(DelegatingNordeNix(ironSourceAdapter, sessionDependencies)),
            UnityInterstitialLoader(ComponentDelegate(unityAdapter, sessionDependencies)),
            VerveInterstitialLoader(VerveProviderDelegate(verveContext, sessionDependencies)),
            AdManagerInterstitialLoader(AppDependencies(adManagerFactory, sessionDependencies)),
            InterstitialLoader(InterstitialComponents(loaderProvider, sessionDependencies)),
            OguryInterstitialLoader(ServicesProvider(oguryFactory, sessionDependencies)),
            AmazonDalvaVelAdapter(ComponentAccessor(amazonConfig, sessionDependencies)),
            PangleInterstitialLoader(AnalyticsComponentsDelegate(pangleFactory, sessionDependencies)),
        )
    }

    /**
     * Every read returns the set built in init, so callers see the same loader instances each
     * time.
     */
    override val adapters: Set<InterstitialController>
        get() = bidders
}
