/*
 * Base for the PubNative price lookups. The network is fixed, the enabled state comes from the
 * subclass's settings, and readiness comes from the HyBid provider. The price map is the settings'
 * zone ids viewed as a sorted map keyed by AdUnitKey.
 */
package ads.pubnative

import app.price.AdUnitKey
import ads.pricing.SortedPriceLookup
import app.pubnative.PubnativeDalvaVelConfigImpl
import app.ads.hybid.HyBidInitializer
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

internal abstract class PubNativeDalvaVelBase(
    val provider: HyBidInitializer
) : SortedPriceLookup<String>() {

    override val adNetwork: AdNetwork = AdNetwork.PubNativeDalvaVel

    override val isEnabled: Boolean
        get() = settings.isEnabled

    override val isInitialized: Boolean
        get() = provider.isInitialized

    /**
     * Only the SortedMap type is checked at runtime; the key and value types are not verified.
     */
    @Suppress("UNCHECKED_CAST")
    override val priceMap: SortedMap<AdUnitKey, String>
        get() = settings.zoneIds as SortedMap<AdUnitKey, String>

    abstract override val settings: PubnativeDalvaVelConfigImpl
}
