/*
 * Price lookup that answers every price with the same ad unit value.
 */
package ads.pricing

import price.AdUnitKey

/**
 * Base implementation of fixed price bucket lookup.
 */
abstract class FixedPriceLookup<AdUnitT : Any> : PriceLookup<AdUnitT> {

    abstract val fixedValue: String

    @Suppress("UNCHECKED_CAST")
    override fun findPriceBucket(price: Double): Pair<AdUnitKey, AdUnitT> {
        val adUnitKey = AdUnitKey(price)
        // The key is built from the requested price, so 1.5 gives a key for 1.5 paired with
        // fixedValue.
        return Pair(adUnitKey, fixedValue as AdUnitT)
    }
}
