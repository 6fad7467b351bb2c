/*
 * Chooses between two AdMob price lookups for one network: a per-placement table of ad units and a
 * single dynamic ad unit. Subclasses supply the settings and both bidders. The settings'
 * isDynamicEnabled flag is read on every findPriceBucket call, so changing it switches which
 * bidder answers without rebuilding either one.
 */
package app.ads.admob

import ads.admob.AdMobDalvaVelConfigBase
import ads.admob3.AdMobWrapperImpl
import ads.pricing.PriceLookup
import ads.units.AdUnitKey
import com.lorrafen.ads.AdNetwork

internal abstract class AdMobBidderRegistry(
    val config: AdMobWrapperImpl
) : PriceLookup<String> {

    final override val adNetwork: AdNetwork
        get() = AdNetwork.AdMobDalvaVel

    /**
     * Deferred with lazy so the abstract factory is not called while this base constructor runs,
     * when subclass properties are not yet set; the built bidder is then reused for every later
     * lookup.
     */
    private val placementBidder = lazy { getPlacementBidder() }
    private val singleBidder = lazy { getSingleBidder() }

    final override fun findPriceBucket(price: Double): Pair<AdUnitKey, String>? {
        return if (settings.isDynamicEnabled) {
            singleBidder.value.findPriceBucket(price)
        } else {
            placementBidder.value.findPriceBucket(price)
        }
    }

    final override val isEnabled: Boolean
        get() = settings.isEnabled

    final override val isInitialized: Boolean
        get() = config.isInitialized

    abstract override val settings: AdMobDalvaVelConfigBase

    abstract fun getPlacementBidder(): AdMobPlacementBidder

    abstract fun getSingleBidder(): AdMobSingleBidder
}
