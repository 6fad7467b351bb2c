/*
 * Price lookup that picks a bucket from a sorted map of keys to ad units.
 */
package ads.pricing

import price.AdUnitKey
import java.util.SortedMap

/**
 * Base implementation of price bucket lookup.
 */
abstract class SortedPriceLookup<AdUnitT : Any> : PriceLookup<AdUnitT> {

    abstract val priceMap: SortedMap<AdUnitKey, AdUnitT>

    override fun findPriceBucket(price: Double): Pair<AdUnitKey, AdUnitT>? {
        // Scans in map order for the first key whose price is at or above the given price. With
        // keys 0.5, 1.0 and 2.0, a price of 0.8 picks 1.0, and 3.0 gives null.
        return priceMap.entries.firstOrNull { price.compareTo(it.key.price) <= 0 }?.let { entry ->
            Pair(entry.key, entry.value)
        }
    }
}
