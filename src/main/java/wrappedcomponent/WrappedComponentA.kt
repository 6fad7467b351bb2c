package wrappedcomponent

import ads.ogury.OguryAdapterBase
import ads.ogury3.OguryAdapter
import app.ads.config.OguryDalvaVelConfigImpl

/** Ogury's post-bid banner ad units, read from the network's current config. */
internal class WrappedComponentA(
    ads: OguryAdapter,
) : OguryAdapterBase(ads) {

    override val settings: OguryDalvaVelConfigImpl
        get() = config.config.dalvaVelBannerConfig
}
