/*
 * Maps a config response to a BatteryConfig, falling back to a default-built consumption config
 * when the response is null or has no battery section.
 */
package battery.config

import ads.networks.config.ConfigDto
import app.config.ResponseMapper
import battery.BatteryConsumptionConfigImpl
import battery.BatteryConsumptionConfigMapper

class BatteryConfigMapper : ResponseMapper<BatteryConfig>
{
    override fun map(from: ConfigDto?): BatteryConfig = BatteryConfigImpl.Builder()
        .apply {
            // Leaves config null, so the run block below uses the default.
            from?:return@apply

            from.batteryConfig?.let {
                config = BatteryConsumptionConfigMapper.mapResponse(from)
            }
        }.run {
            BatteryConfigImpl(
                consumptionConfig = config?:BatteryConsumptionConfigImpl.BatteryConsumptionConfigBuilder().build()
            )
        }
}
