package ads.ogury2

import ads.ogury.OguryAdapterBase
import ads.ogury3.OguryAdapter

internal class OguryInterstitialFactory(
    ads: OguryAdapter
) : OguryAdapterBase(ads) {

    /**
     * A getter, so each read returns the current dalvaVelConfig.
     */
    override val settings
        get() = config.config.dalvaVelInterstitialConfig
}
