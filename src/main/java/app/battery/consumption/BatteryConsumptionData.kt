/*
 * Holds one battery reading (level, health, temperature and the time it was taken) with value
 * equality, so two readings are equal only when all four fields match.
 */
package app.battery.consumption

class BatteryConsumptionData(
    val batteryLevel: Int,
    val batteryHealth: Int,
    val batteryTemperature: Float,
    val timestamp: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatteryConsumptionData) return false
        if (timestamp != other.timestamp) return false
        if (batteryLevel != other.batteryLevel) return false
        // Float.compareTo is used instead of == so that two NaN temperatures count as equal and
        // 0.0 differs from -0.0, which keeps equals consistent with Float.hashCode below.
        if (batteryTemperature.compareTo(other.batteryTemperature) != 0) return false
        if (batteryHealth != other.batteryHealth) return false
        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + batteryLevel
        result = 31 * result + batteryTemperature.hashCode()
        result = 31 * result + batteryHealth.hashCode()
        return result
    }

    override fun toString(): String {
        return "BatteryConsumptionData(timestamp=$timestamp, batteryLevel=$batteryLevel, batteryTemperature=$batteryTemperature, batteryHealth=$batteryHealth)"
    }
}
