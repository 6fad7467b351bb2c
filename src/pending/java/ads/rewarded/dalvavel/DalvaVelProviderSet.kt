/*
 * Builds the rewarded post-bid loaders handed out as adapters. Each network's component is first
 * wrapped together with the mediator provider, and the loader is built on that wrapper. The set is
 * built once, at construction, and typed Set<Any> so the different loader classes fit in one
 * collection.
 */
package ads.rewarded.dalvavel

import ads.bid.AdapterProvider
import ads.bidmachine.rewarded.BidMachineAdapter
import ads.inmobi.rewarded.InMobiRewardedProvider
import ads.inneractive4.InneractiveRewardedAdapter
import ads.ironsource2.IronSourceRewardedComponent
import ads.mediator.core.MediatorProvider
import ads.ogury.rewarded.OguryRewardedProvider
import maxrewarded.ApplovinRewardedWrapper
import app.ads.rewarded.GoogleRewardedConfig
import app.dorlatro.BidComponentsDelegate
import app.ads.dalvavel.DelegatingNordeNix
import app.component.ComponentAccessor
import app.component2.ComponentDelegate
import app.pangle.rewarded.PangleRewardedWrapper
import app.providers2.RewardedLoaderConfig
import app.service.scoped.ScopedFacade
import ads.amazon.services.AmazonServices
import ads.delegates.AdsDelegate
import ets.delegate.ComponentDelegate as EtsComponentDelegate
import ads.bidmachine.rewarded.BidMachineBidder
import ads.ironsource2.IronSourceRewardedLoader
import ads.inmobi.rewarded.InMobiRewardedLoader
import app.ads.rewarded.GoogleAdManagerRewardedLoader
import ads.inneractive4.InneractiveRewardedLoader
import ads.ogury.rewarded.OguryRewardedLoader
import maxrewarded.ApplovinRewardedLoader
import app.pangle.rewarded.PangleRewardedController
import rewarded.Config
import rewarded.AdMobRewardedProvider

/**
 * The constructor parameters are not stored as properties; only the built set is kept.
 */
internal class DalvaVelProviderSet(
    mediatorProvider: MediatorProvider,

    settings: Config,

    bidMachine: BidMachineAdapter,

    ironSource: IronSourceRewardedComponent,

    inMobi: InMobiRewardedProvider,

    gam: GoogleRewardedConfig,

    inneractive: InneractiveRewardedAdapter,

    ogury: OguryRewardedProvider,

    applovin: ApplovinRewardedWrapper,

    pangle: PangleRewardedWrapper
) : AdapterProvider<Any> {

    /**
     * setOf keeps insertion order, so iteration follows this list. The AdMob loader is the only
     * one built from the rewarded settings rather than a network component. Entries that compare
     * equal would collapse into one.
     */
    override val adapters: Set<Any> = setOf(
        AdMobRewardedProvider(AdsDelegate(settings, mediatorProvider)),
        BidMachineBidder(ComponentAccessor(bidMachine, mediatorProvider)),
        IronSourceRewardedLoader(ScopedFacade(ironSource, mediatorProvider)),
        InMobiRewardedLoader(RewardedLoaderConfig(inMobi, mediatorProvider)),
        GoogleAdManagerRewardedLoader(AmazonServices(gam, mediatorProvider)),
        InneractiveRewardedLoader(DelegatingNordeNix(inneractive, mediatorProvider)),
        OguryRewardedLoader(BidComponentsDelegate(ogury, mediatorProvider)),
        ApplovinRewardedLoader(ComponentDelegate(applovin, mediatorProvider)),
        PangleRewardedController(EtsComponentDelegate(pangle, mediatorProvider))
    )
}
