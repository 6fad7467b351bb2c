package ads.inneractive

import ads.fyber.FyberAdapter
import ads.pricing.SortedPriceLookup
import adunit.AdUnitKey
import app.dalvavel.config.InneractiveDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

/**
 * Post-bid price lookup for Inneractive. Placements and the enabled flag come from the subclass
 * settings, and initialization state comes from the shared Fyber adapter.
 */
internal abstract class InneractiveAdapterBase(
  private val config: FyberAdapter
) : SortedPriceLookup<String>() {

  private val adNetwork = AdNetwork.InneractiveDalvaVel

  abstract override val settings: InneractiveDalvaVelConfig

  /**
   * This is a getter, so every access reads the current settings.
   */
  final override val priceMap: SortedMap<AdUnitKey, String>
    get() = settings.placementIds

  final override fun getAdNetwork(): AdNetwork = adNetwork

  final override fun isEnabled(): Boolean = settings.isEnabled

  final override fun isInitialized(): Boolean = config.isInitialized()

}
