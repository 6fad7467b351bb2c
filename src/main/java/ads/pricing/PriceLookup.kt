/*
 * Maps a bid price to an ad unit key and value for one network, with its enabled and initialized
 * state.
 */
package ads.pricing

import auction.config.AuctionSettings
import com.lorrafen.ads.AdNetwork
import price.AdUnitKey

interface PriceLookup<AdUnitT : Any> {
    val settings: AuctionSettings
    fun findPriceBucket(price: Double): Pair<AdUnitKey, AdUnitT>?
    val adNetwork: AdNetwork
    val isEnabled: Boolean
    val isInitialized: Boolean
}
