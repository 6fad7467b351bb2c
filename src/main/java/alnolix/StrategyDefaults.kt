/*
 * Fallback cycle and DalvaVel modes, used when swap timer codes are missing or unknown.
 */
package alnolix

import app.ads.config3.CustomFloorConfig

internal object StrategyDefaults {

    val defaultCycle = CustomFloorConfig.CycleMode.EndCycle

    val defaultDalvaVel = CustomFloorConfig.DalvaVelMode.NoDalvaVel
}
