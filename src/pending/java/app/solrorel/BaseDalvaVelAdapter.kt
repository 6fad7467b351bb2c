package app.solrorel

import adunit.AdUnitKey
import ads.pricing.SortedPriceLookup
import app.ads.inmobi.InMobiNetworkInitializer
import app.inmobi.InMobiDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

internal abstract class BaseDalvaVelAdapter(
    private val source: InMobiNetworkInitializer
) : SortedPriceLookup<Long>() {

    override val adNetwork: AdNetwork = AdNetwork.InMobiDalvaVel

    abstract override val config: InMobiDalvaVelConfig

    /**
     * Prices are read from the config's placement ids on every access, so a config change shows on
     * the next read.
     */
    override val priceMap: SortedMap<AdUnitKey, Long>
        get() = config.placementIds

    override val isEnabled: Boolean
        get() = config.isEnabled

    override val isInitialized: Boolean
        get() = source.isInitialized()

}
