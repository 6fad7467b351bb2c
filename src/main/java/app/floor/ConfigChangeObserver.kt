/*
 * Property delegate that acts only when a newly assigned floor config differs from the old one: it
 * then resets the floor from the new config and restarts the retry timer.
 */
package app.floor

import app.ads.config3.CustomFloorConfig
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ConfigChangeObserver(
    initialValue: CustomFloorConfig,
    private val floor: CustomFloorImpl
) : ObservableProperty<CustomFloorConfig>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: CustomFloorConfig, newValue: CustomFloorConfig) {
        if (oldValue != newValue) {
            floor.resetFloor(newValue)
            floor.timer.reset()
        }
    }
}
