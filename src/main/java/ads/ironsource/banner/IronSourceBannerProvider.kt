package ads.ironsource.banner

import ads.ironsource3.IronSourceAdNetwork
import ads.ironsource4.IronSourceDalvaVelConfig
import app.ads.ironsource.IronSourceBidderBase

/** ironSource's post-bid banner instances, read from the network's current config. */
internal class IronSourceBannerProvider(
    provider: IronSourceAdNetwork,
) : IronSourceBidderBase(provider) {

    override val settings: IronSourceDalvaVelConfig
        get() = provider.config.dalvaVelBannerConfig
}
