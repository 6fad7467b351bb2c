package unity

import app.ads.inmobi.InMobiNetworkInitializer
import app.inmobi.InMobiDalvaVelConfig
import app.solrorel.BaseDalvaVelAdapter

/**
 * Interstitial post-bid price lookup of the network that sits in this slot of the bidders' list:
 * InMobi (the ads bootstrap passes InMobi between ironSource and PubNative). Reads the interstitial
 * section of the InMobi config on every access.
 */
internal class UnityAdapter(
    source: InMobiNetworkInitializer,
) : BaseDalvaVelAdapter(source) {

    override val settings: InMobiDalvaVelConfig
        get() = source.config.dalvaVelInterstitialConfig
}
