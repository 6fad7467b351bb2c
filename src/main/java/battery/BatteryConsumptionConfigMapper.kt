package battery

import ads.networks.config.ConfigDto
import java.util.concurrent.TimeUnit

/**
 * Reads the consumption settings of the config's battery section; what is missing keeps the
 * builder's default.
 */
object BatteryConsumptionConfigMapper {

    fun mapResponse(from: ConfigDto): BatteryConsumptionConfigImpl {
        val builder = BatteryConsumptionConfigImpl.BatteryConsumptionConfigBuilder()
        from.batteryConfig?.consumption?.let { consumption ->
            // Enabled only when the value is 1.
            consumption.enabled?.let { builder.isEnabled = it == 1 }
            // The interval arrives in seconds, e.g. 30 becomes 30000.
            consumption.interval?.let { builder.trackingIntervalMillis = TimeUnit.SECONDS.toMillis(it) }
        }
        return builder.build()
    }
}
