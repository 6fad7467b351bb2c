package battery

/**
 * Settings of battery consumption tracking.
 */
interface BatteryConsumptionConfig {

    val isEnabled: Boolean

    /** Length of one tracked interval. */
    val trackingIntervalMillis: Long
}
