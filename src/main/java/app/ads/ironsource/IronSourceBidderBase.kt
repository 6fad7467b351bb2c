/*
 * Adapts the IronSource DalvaVel settings to SortedPriceLookup. The subclass supplies only
 * settings; priceMap and isEnabled are re-read from it on every access, readiness comes from the
 * provider, and adNetwork is fixed.
 */
package app.ads.ironsource

import com.lorrafen.ads.AdNetwork
import ads.ironsource3.IronSourceAdNetwork
import ads.ironsource4.IronSourceDalvaVelConfig
import ads.pricing.SortedPriceLookup
import adunit.AdUnitKey
import java.util.SortedMap

internal abstract class IronSourceBidderBase(
    val provider: IronSourceAdNetwork
) : SortedPriceLookup<String>() {

    val ironSourceNetwork = AdNetwork.IronSourceDalvaVel

    abstract override val settings: IronSourceDalvaVelConfig

    /**
     * The map is keyed by AdUnitKey in sorted order, and its values are the instance id strings
     * from settings.
     */
    override val priceMap: SortedMap<AdUnitKey, String> get() = settings.instanceIds
    override val adNetwork: AdNetwork get() = ironSourceNetwork
    override val isEnabled: Boolean get() = settings.isEnabled
    override val isInitialized: Boolean get() = provider.isInitialized
}
