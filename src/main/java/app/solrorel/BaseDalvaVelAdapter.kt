/*
 * Base price lookup for InMobi adapters, with the network fixed to InMobiDalvaVel. Subclasses
 * supply the settings: their placementIds map is read as the sorted price map and their flag gives
 * isEnabled, while isInitialized follows the initializer source.
 */
package app.solrorel

import ads.adunit.AdUnitKey
import ads.pricing.SortedPriceLookup
import app.ads.inmobi.InMobiNetworkInitializer
import app.inmobi.InMobiDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

internal abstract class BaseDalvaVelAdapter(
    val source: InMobiNetworkInitializer
) : SortedPriceLookup<Long>() {

    override val adNetwork: AdNetwork = AdNetwork.InMobiDalvaVel

    abstract override val settings: InMobiDalvaVelConfig

    override val priceMap: SortedMap<AdUnitKey, Long>
        @Suppress("UNCHECKED_CAST") get() = settings.placementIds as SortedMap<AdUnitKey, Long>

    override val isEnabled: Boolean
        get() = settings.isEnabled

    override val isInitialized: Boolean
        get() = source.isInitialized

}
