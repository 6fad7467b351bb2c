/*
 * Exposes the battery consumption settings that BatteryConfigMapper produces.
 */
package battery.config

import battery.BatteryConsumptionConfig

interface BatteryConfig {

    val consumptionConfig: BatteryConsumptionConfig
}
