package mediator

import app.ads.config3.CustomFloorConfig
import app.ads.config3.CustomFloorConfig2

/** The custom floors config, under the name and in the form the mediator strategies build it. */
typealias CustomFloorConfigImpl = CustomFloorConfig2

internal fun CustomFloorConfigImpl(
    placementCycle: CustomFloorConfig.CycleMode,
    placementDalvaVelMode: CustomFloorConfig.DalvaVelMode,
    floors: List<Double>,
    delaysMillis: List<Long>,
    enabled: Boolean,
): CustomFloorConfigImpl = CustomFloorConfig2(enabled, placementCycle, placementDalvaVelMode, floors.toMutableList(), ArrayList(delaysMillis))
