package adunit

/**
 * A price used as a key (ad units sorted by price floor). Two keys are equal when their prices
 * are.
 */
data class AdUnitKey(val price: Double) : Comparable<AdUnitKey> {

    override fun compareTo(other: AdUnitKey): Int = price.compareTo(other.price)

    /** The amount, as the revenue sums read it. */
    val millis: Double
        get() = price
    val value: Double
        get() = price

}
