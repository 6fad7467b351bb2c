/*
 * Base for Inneractive adapters on SortedPriceLookup. It fixes the network, reads prices and the
 * enabled flag from the subclass's settings, and takes the initialized state from the injected
 * FyberAdapter.
 */
package ads.inneractive

import ads.fyber.FyberAdapter
import ads.pricing.SortedPriceLookup
import ads.price.AdUnitKey
import app.dalvavel.config.InneractiveDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

internal abstract class InneractiveAdapterBase(
  private val config: FyberAdapter
) : SortedPriceLookup<String>() {

  final override val adNetwork: AdNetwork = AdNetwork.InneractiveDalvaVel

  abstract override val settings: InneractiveDalvaVelConfig

  final override val priceMap: SortedMap<AdUnitKey, String>
    /**
     * At runtime the cast checks only that spots is a SortedMap, not its key or value types.
     */
    @Suppress("UNCHECKED_CAST") get() = settings.spots as SortedMap<AdUnitKey, String>


  final override val isEnabled: Boolean get() = settings.isEnabled

  final override val isInitialized: Boolean get() = config.isInitialized

}
