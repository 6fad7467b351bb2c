/*
 * Holds the battery-tracking settings; the mapper fills the nested builder from the config and
 * builds it once.
 */
package battery

data class BatteryConsumptionConfigImpl(
    override val isEnabled: Boolean,
    override val trackingIntervalMillis: Long
) : BatteryConsumptionConfig {

    /**
     * Starts from the defaults: tracking off, one-minute intervals.
     */
    class BatteryConsumptionConfigBuilder {
        var isEnabled: Boolean = false
        /**
         * 60,000 ms is one minute, which is kept when the config gives no interval.
         */
        var trackingIntervalMillis: Long = 60_000L

        fun build(): BatteryConsumptionConfigImpl =
            BatteryConsumptionConfigImpl(isEnabled, trackingIntervalMillis)
    }
}
