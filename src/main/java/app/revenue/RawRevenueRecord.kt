/*
 * Holds one raw revenue entry, a timestamp and a cpm value. SerializedName fixes the JSON keys as
 * time and cpm, whatever the property names become.
 */
package app.revenue

import com.google.gson.annotations.SerializedName

internal class RawRevenueRecord(
    @SerializedName("time")
    val time: Long,

    @SerializedName("cpm")
    val cpm: Double
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RawRevenueRecord) return false

        // Double.compareTo counts NaN as equal to NaN and 0.0 as different from -0.0, which
        // matches Double.hashCode below.
        return this.time == other.time
                && this.cpm.compareTo(other.cpm) == 0
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = result * 31 + cpm.hashCode()
        return result
    }

    override fun toString(): String {
        return "RawRevenueHistoryRecord(time=$time, cpm=$cpm)"
    }
}
