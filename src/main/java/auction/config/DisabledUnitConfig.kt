package auction.config

import app.ads.config2.MultiPlacementConfig

/** An ad unit that is off: no id, no placements. */
class DisabledUnitConfig : AdUnitConfig {
    override val isEnabled: Boolean get() = false
    override val adUnitId: String get() = ""
    override val multiPlacementConfig: MultiPlacementConfig get() = MultiPlacementConfig.EMPTY

    override fun equals(other: Any?): Boolean = other is DisabledUnitConfig
    override fun hashCode(): Int = 0
}
