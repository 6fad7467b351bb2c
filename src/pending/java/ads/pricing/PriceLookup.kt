package ads.pricing

import auction.config.AuctionSettings
import com.lorrafen.ads.AdNetwork
import adunit.AdUnitKey

/**
 * findPriceBucket returns null when no bucket fits the price.
 */
internal interface PriceLookup<AdUnitT : Any> {
    fun getSettings(): AuctionSettings
    fun findPriceBucket(price: Double): Pair<AdUnitKey, AdUnitT>?
    fun getAdNetwork(): AdNetwork
    fun isEnabled(): Boolean
    fun isInitialized(): Boolean
}
