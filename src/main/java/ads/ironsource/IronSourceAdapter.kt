/*
 * Specializes IronSourceBidderBase so its settings are read, on each access, from the provider
 * config's interstitial dalvaVel section.
 */
package ads.ironsource

import app.ads.ironsource.IronSourceBidderBase
import ads.ironsource3.IronSourceAdNetwork
import ads.ironsource4.IronSourceDalvaVelConfig

internal class IronSourceAdapter(
    provider: IronSourceAdNetwork
) : IronSourceBidderBase(provider) {

    override val settings: IronSourceDalvaVelConfig
        get() = provider.config.dalvaVelInterstitialConfig
}
