/*
 * Immutable holder of the battery consumption config, with a mutable Builder whose config stays
 * null until a mapper sets it.
 */
package battery.config

import battery.BatteryConsumptionConfig
import battery.BatteryConsumptionConfigImpl

data class BatteryConfigImpl (
    override val consumptionConfig: BatteryConsumptionConfig
) : BatteryConfig 
{
    internal class Builder
    {
        var config: BatteryConsumptionConfigImpl? = null
    }
}
