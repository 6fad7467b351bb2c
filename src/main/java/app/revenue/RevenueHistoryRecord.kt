/*
 * Public record of one revenue entry, a time and a price, derived from a raw record.
 */
package app.revenue

import app.units.AdUnitKey

class RevenueHistoryRecord(
    val time: Long,
    val price: Double
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RevenueHistoryRecord) return false

        // Double.compareTo counts NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode.
        return this.time == other.time
                && this.price.compareTo(other.price) == 0
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = result * 31 + price.hashCode()
        return result
    }

    override fun toString(): String {
        return "RevenueHistoryRecord(time=$time, price=$price)"
    }
}
