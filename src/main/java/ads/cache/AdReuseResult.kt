package ads.cache

import app.floor.CustomFloorData
import app.waterfall.WaterfallInfo

/**
 * Snapshot of reuse state: how often it was reused, when, and its waterfall and floor data.
 */
internal data class AdReuseResult(
    val count: Int,
    val startTimestamp: Long,
    val customDelta: Long?,
    val waterfallInfo: WaterfallInfo?,
    val customFloorData: CustomFloorData?
)
