/*
 * Carries per-request timeout settings and custom floor data for rewarded mediation.
 */
package ads.mediator.rewarded

import app.floor.CustomFloorData

data class RewardedMediatorParams(
    val timeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val customFloor: CustomFloorData,
)
