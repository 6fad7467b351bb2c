/*
 * Serves AdMob price buckets from a sorted map of ad unit keys to ad unit ids, fetched from
 * getConfig on every access so a replaced config is seen on the next lookup. It counts as enabled
 * only when the network is on and dynamic mode is off, which for the same config is the reverse of
 * the single-unit bidder.
 */
package app.ads.admob

import ads.admob.AdMobDalvaVelConfigBase
import ads.admob3.AdMobWrapperImpl
import ads.pricing.SortedPriceLookup
import ads.units.AdUnitKey
import auction.config.AuctionSettings
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

internal abstract class AdMobPlacementBidder(
    protected val config: AdMobWrapperImpl
) : SortedPriceLookup<String>() {

    override val adNetwork: AdNetwork
        get() = AdNetwork.AdMobDalvaVel

    override val settings: AuctionSettings
        get() = getConfig()

    final override val priceMap: SortedMap<AdUnitKey, String>
        get() = getConfig().adUnitIds

    final override val isEnabled: Boolean
        get() = getConfig().isEnabled && !getConfig().isDynamicEnabled

    final override val isInitialized: Boolean
        get() = config.isInitialized

    abstract fun getConfig(): AdMobDalvaVelConfigBase
}
