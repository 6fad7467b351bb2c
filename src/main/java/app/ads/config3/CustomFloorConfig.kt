package app.ads.config3

/**
 * Custom floors of a mediator: the floors (CPM) tried in turn, the delays between attempts, how
 * the cycle repeats and when the post-bid auction runs.
 */
interface CustomFloorConfig {
    val isEnabled: Boolean
    val cycleMode: CycleMode
    val dalvaVelMode: DalvaVelMode
    val floorsCpm: List<Double>
    val delayTimeMillis: List<Long>

    enum class CycleMode { FullCycleRepeat, EndCycle, CustomFloorsOnly }

    enum class DalvaVelMode { NoDalvaVel, Always, LastCustomFloorOnly }
}
