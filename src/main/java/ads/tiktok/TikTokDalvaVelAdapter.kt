/*
 * Base price lookup for the Pangle-backed network with String network ad units. The network is
 * fixed, the enabled flag and price map are read from the subclass's settings on each access, and
 * the initialized state comes from the Pangle initializer.
 */
package ads.tiktok

import com.lorrafen.ads.AdNetwork
import ads.pangle.init.PangleInitializer
import ads.pricing.SortedPriceLookup
import app.key.AdUnitKey
import java.util.SortedMap
import adtype.AdTypeConfig

internal abstract class TikTokDalvaVelAdapter(
    protected val config: PangleInitializer,
) : SortedPriceLookup<String>() {

    /** The Pangle initializer, as the rewarded wrapper names it. */
    val initializer: PangleInitializer get() = config

    override val adNetwork: AdNetwork
        get() = AdNetwork.TikTokDalvaVel

    abstract override val settings: AdTypeConfig

    override val priceMap: SortedMap<AdUnitKey, String>
        /**
         * Only the map type is checked at runtime; the key and value types are not.
         */
        @Suppress("UNCHECKED_CAST") get() = settings.spots as SortedMap<AdUnitKey, String>

    override val isEnabled: Boolean
        get() = settings.isEnabled

    override val isInitialized: Boolean
        get() = config.isInitialized
}
