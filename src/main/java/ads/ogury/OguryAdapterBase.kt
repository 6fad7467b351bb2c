/*
 * Base for Ogury adapters on SortedPriceLookup. It fixes the network, reads prices from
 * settings.adUnits and the enabled flag from settings, and takes the initialized state from the
 * injected OguryAdapter, which subclasses can also use.
 */
package ads.ogury

import ads.ogury3.OguryAdapter
import ads.pricing.SortedPriceLookup
import ads.price.AdUnitKey
import app.ads.config.OguryDalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

internal abstract class OguryAdapterBase(
  protected val config: OguryAdapter
) : SortedPriceLookup<String>() {

  final override val adNetwork: AdNetwork = AdNetwork.OguryDalvaVel

  abstract override val settings: OguryDalvaVelConfigImpl

  final override val priceMap: SortedMap<AdUnitKey, String>
    /**
     * At runtime the cast checks only the SortedMap type, not its key or value types.
     */
    @Suppress("UNCHECKED_CAST") get() = settings.adUnits as SortedMap<AdUnitKey, String>


  final override val isEnabled: Boolean get() = settings.isEnabled

  final override val isInitialized: Boolean get() = config.isInitialized
}
