package price

/** A price in the ad auction (revenue per impression, in USD); ordered by value. */
data class Price(val price: Double) : Comparable<Price> {
    override fun compareTo(other: Price): Int = price.compareTo(other.price)
}
