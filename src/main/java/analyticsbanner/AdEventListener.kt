package analyticsbanner

import ads.pubnative.PubNativeDalvaVelBase
import app.ads.hybid.HyBidInitializer
import app.pubnative.PubnativeDalvaVelConfigImpl

/** Verve's (HyBid, PubNative) post-bid banner zones, read from the network's current config. */
internal class AdEventListener(
    factory: HyBidInitializer,
) : PubNativeDalvaVelBase(factory) {

    override val settings: PubnativeDalvaVelConfigImpl
        get() = provider.config.dalvaVelBannerConfig
}
