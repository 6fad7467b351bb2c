package ads.tiktok

import com.lorrafen.ads.AdNetwork
import ads.pangle.init.PangleInitializer
import ads.pricing.SortedPriceLookup
import adunit.AdUnitKey
import java.util.SortedMap

/**
 * Price map and enabled state come from subclass settings. Initialization state comes from the
 * Pangle initializer.
 */
abstract class TikTokDalvaVelAdapter(
    protected val config: PangleInitializer,
) : SortedPriceLookup<String>() {

    override val adNetwork: AdNetwork
        get() = AdNetwork.TikTokDalvaVel

    protected abstract val settings: TikTokSettings

    override val priceMap: SortedMap<AdUnitKey, String>
        get() = settings.priceMap

    override val isEnabled: Boolean
        get() = settings.isEnabled()

    override val isInitialized: Boolean
        get() = config.isInitialized()
}
