/*
 * Carries the per-call settings that show() receives along with the Activity.
 */
package app.interstitial4

import app.floor.CustomFloorData
import app.ads.model2.GeneratedAdId
import app.ads.attempts.ControllerAttemptTracker

/**
 * As a data class, equality, hashCode and copy() cover all six fields.
 */
internal data class InterstitialMediatorParams(
    val timeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val customFloor: CustomFloorData,
    val impressionId: GeneratedAdId,
    val mediatorAdUnit: String,
    val controllerAttemptTracker: ControllerAttemptTracker
)
