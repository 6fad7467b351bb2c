/*
 * Exposes the GoogleAdManagerDalvaVel settings as a price lookup. The network identity, enabled
 * flag and price map come from the subclass's settings, and readiness is delegated to the AdMob
 * initializer passed in.
 */
package ads.bidding

import adunit.AdUnitKey
import ads.admob2.AdMobInitializer
import ads.pricing.SortedPriceLookup
import app.brivitra.GoogleAdManagerDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

internal abstract class GoogleAdManagerDalvaVelAdapter(
    protected val config: AdMobInitializer
) : SortedPriceLookup<String>() {

    override val adNetwork: AdNetwork
        get() = AdNetwork.GoogleAdManagerDalvaVel

    abstract override val settings: GoogleAdManagerDalvaVelConfig

    /**
     * The cast is unchecked, so the map's key and value types aren't verified here; a mismatch
     * would only surface where an entry is used.
     */
    @Suppress("UNCHECKED_CAST")
    override val priceMap: SortedMap<AdUnitKey, String>
        get() = settings.galdaLor as SortedMap<AdUnitKey, String>

    override val isEnabled: Boolean
        get() = settings.isEnabled

    override val isInitialized: Boolean
        get() = config.isInitialized
}
