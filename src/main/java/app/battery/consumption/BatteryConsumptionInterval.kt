/*
 * Pairs a start and an end battery reading taken over one tracking interval, along with the
 * foreground start time, the interval length and whether charging was seen in between. The nested
 * Builder holds the fields that are known when the interval opens. The end reading is supplied
 * only when the finished interval is constructed.
 */
package app.battery.consumption

class BatteryConsumptionInterval(
    val foregroundStartTimestamp: Long,
    val trackingIntervalMillis: Long,
    val startData: BatteryConsumptionData,
    val endData: BatteryConsumptionData,
    val wasCharged: Boolean
) {
    /**
     * Mutable and without endData: the tracker fills it in when an interval opens and may later
     * raise wasCharged from charging updates, before building the interval itself.
     */
    class Builder {
        var foregroundStartTimestamp: Long = 0
        var trackingIntervalMillis: Long = 0
        var startData: BatteryConsumptionData? = null
        var wasCharged: Boolean = false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatteryConsumptionInterval) return false
        if (foregroundStartTimestamp != other.foregroundStartTimestamp) return false
        if (trackingIntervalMillis != other.trackingIntervalMillis) return false
        // Readings are compared through BatteryConsumptionData.equals, so intervals that hold
        // separate but equal reading objects are still equal.
        if (startData != other.startData) return false
        if (endData != other.endData) return false
        if (wasCharged != other.wasCharged) return false
        return true
    }

    override fun hashCode(): Int {
        var result = foregroundStartTimestamp.hashCode()
        result = 31 * result + trackingIntervalMillis.hashCode()
        result = 31 * result + startData.hashCode()
        result = 31 * result + endData.hashCode()
        result = 31 * result + wasCharged.hashCode()
        return result
    }

    override fun toString(): String {
        return "BatteryConsumptionIntervalData(foregroundStartTimestamp=$foregroundStartTimestamp" +
                ", trackingIntervalMillis=$trackingIntervalMillis" +
                ", startData=$startData" +
                ", endData=$endData" +
                ", wasCharged=$wasCharged" +
                ")"
    }
}
