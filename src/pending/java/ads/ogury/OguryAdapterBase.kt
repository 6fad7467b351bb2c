package ads.ogury

import ads.ogury3.OguryAdapter
import ads.pricing.SortedPriceLookup
import adunit.AdUnitKey
import app.ads.config.OguryDalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

/**
 * Ogury post-bid price lookup. Ad units and the enabled flag come from the subclass settings, and
 * initialization state comes from the shared OguryAdapter.
 */
internal abstract class OguryAdapterBase(
  private val config: OguryAdapter
) : SortedPriceLookup<String>() {

  private val adNetwork = AdNetwork.OguryDalvaVel

  abstract override val settings: OguryDalvaVelConfigImpl

  /**
   * This is a getter, so every access reads the current settings.
   */
  final override val priceMap: SortedMap<AdUnitKey, String>
    get() = settings.adUnits

  final override fun getAdNetwork(): AdNetwork = adNetwork

  final override fun isEnabled(): Boolean = settings.isEnabled

  final override fun isInitialized(): Boolean = config.isInitialized()
}
