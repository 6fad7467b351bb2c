/*
 * Builds the fixed set of banner bid adapters, one for each ad network loader, and exposes it as
 * the AdapterProvider that the banner loader iterates. Each loader gets a wrapper that pairs its
 * own network settings or component with the shared AdServiceLocator. That way every loader shares
 * one locator while keeping separate network configuration. The set is built once, when the object
 * is constructed, and the same instances are returned on every read.
 */
package app.banner2

import ads.bidmachine.BidMachineBannerInfo
import ads.bidmachine.BidMachineBannerLoader
import ads.bid.AdapterProvider
import ads.components.ComponentsDelegate
import ads.factory.AdServiceLocator
import ads.delegate.AdsDelegate
import ads.inneractive2.InneractiveBannerComponent
import ads.inneractive2.InneractiveBannerLoader
import ads.ironsource.banner.IronSourceBannerLoader
import ads.ironsource.banner.IronSourceBannerProvider
import ads.pangle.PangleBannerAdapter
import ads.pangle.PangleBannerLoader
import ads.providers.AdsDelegateWithConfig
import adapter.context.AdsSettingsDelegate
import app.admob.nativebanner.NativeBannerNetwork
import app.admob.nativebanner.NativeBannerDalvaVelAdapter
import app.ads.admanager.AdManagerBannerFactory
import app.ads.admanager.AdManagerBannerLoader
import app.ads.core2.AdServicesDelegate
import app.ads.inmobi2.InMobiBannerLoader
import app.ads.inmobi2.InMobiBannerSource
import app.nordenix.NordeNixDelegate
import app.analytics.dependencies.AnalyticsDependencies
import app.applovin.ApplovinBannerData
import app.applovin.ApplovinBannerLoader
import app.banner.AdMobDalvaVelLoader
import app.banner.BannerModule
import app.banner3.AmazonBannerNetwork
import app.banner3.AmazonBannerDalvaVelAdapter
import app.di2.AppComponentDelegate
import app.providers.DelegatingAdsProvider
import app.providers.sdk.BannerLoaderConfig
import app.service.delegate.ServiceFacade
import app.service.wrapper.WrappedFacade
import wrappedcomponent.WrappedComponentA
import wrappedcomponent.WrappedComponentAdapter
import analyticsbanner.AdEventListener
import analyticsbanner.AnalyticsBannerAdapter

/**
 * Every parameter except serviceLocator belongs to exactly one network entry below. The parameters
 * are used only while building the providers set and are not stored as properties.
 */
internal class BannerProviders(
    serviceLocator: AdServiceLocator,
    bannerModule: BannerModule,
    nativeBannerNetwork: NativeBannerNetwork,
    bidMachineBannerInfo: BidMachineBannerInfo,
    inMobiBannerSource: InMobiBannerSource,
    adEventListener: AdEventListener,
    adManagerBannerFactory: AdManagerBannerFactory,
    inneractiveBannerComponent: InneractiveBannerComponent,
    ironSourceBannerProvider: IronSourceBannerProvider,
    applovinBannerData: ApplovinBannerData,
    amazonBannerNetwork: AmazonBannerNetwork,
    wrappedComponentA: WrappedComponentA,
    pangleBannerAdapter: PangleBannerAdapter
) : AdapterProvider<BannerRegistrable> {

    /**
     * setOf keeps insertion order, so BannerLoader's registration loops and auctions visit
     * adapters in the order listed here. If two entries were equal by equals, the set would keep
     * only the first. To add a network, add its parameter to the constructor and add one entry
     * here, wrapping the network's settings together with serviceLocator.
     */
    private val providers: Set<BannerRegistrable> = setOf(

        AdMobDalvaVelLoader(
            AdsDelegate(
                adapter = bannerModule,
                context = serviceLocator
            )
        ),

        NativeBannerDalvaVelAdapter(
            DelegatingAdsProvider(
                config = nativeBannerNetwork,
                provider = serviceLocator
            )
        ),

        BidMachineBannerLoader(
            NordeNixDelegate(
                dependenciesProvider = bidMachineBannerInfo,
                provider = serviceLocator
            )
        ),

        InMobiBannerLoader(
            AdsSettingsDelegate(
                settings = inMobiBannerSource,
                dependencies = serviceLocator
            )
        ),

        AnalyticsBannerAdapter(
            AnalyticsDependencies(
                serviceProvider = adEventListener,
                dependencies = serviceLocator
            )
        ),

        AdManagerBannerLoader(
            AdsDelegateWithConfig(
                config = adManagerBannerFactory,
                adsSdk = serviceLocator
            )
        ),

        InneractiveBannerLoader(
            ServiceFacade(
                component = inneractiveBannerComponent,
                serviceLocator = serviceLocator
            )
        ),

        IronSourceBannerLoader(
            BannerLoaderConfig(
                provider = ironSourceBannerProvider,
                delegate = serviceLocator
            )
        ),

        ApplovinBannerLoader(
            AppComponentDelegate(
                base = applovinBannerData,
                delegate = serviceLocator
            )
        ),

        AmazonBannerDalvaVelAdapter(
            AdServicesDelegate(
                configuration = amazonBannerNetwork,
                components = serviceLocator
            )
        ),

        WrappedComponentAdapter(
            WrappedFacade(
                component = wrappedComponentA,
                serviceLocator = serviceLocator
            )
        ),

        PangleBannerLoader(
            ComponentsDelegate(
                adsComponent = pangleBannerAdapter,
                sessionComponent = serviceLocator
            )
        )
    )

    /**
     * A getter over the stored set. Each read returns the same adapter instances rather than
     * building new loaders, so registration and later auctions act on the same objects.
     */
    override val adapters: Set<BannerRegistrable> get() = providers
}
