/*
 * Carries custom floor settings for a mediator. Both lists are mutable collections, so the
 * generated equals, hashCode and toString reflect any later changes to them.
 */
package app.ads.config3

data class CustomFloorConfig2(
    private val enabled: Boolean,
    override val cycleMode: CustomFloorConfig.CycleMode,
    override val dalvaVelMode: CustomFloorConfig.DalvaVelMode,
    override val floorsCpm: MutableList<Double>,
    override val delayTimeMillis: ArrayList<Long>
): CustomFloorConfig {
    override val isEnabled: Boolean
        get() = this.enabled

    override fun toString(): String {
        return "CustomFloorConfigImpl(isEnabled=$enabled, cycleMode=$cycleMode, dalvaVelMode=$dalvaVelMode, floorsCpm=$floorsCpm, delayTimeMillis=$delayTimeMillis)"
    }
}
