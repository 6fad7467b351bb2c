package app.ads.banner2

import androidx.annotation.IntRange
import config.Place

/**
 * IntRange only guides lint, so zone and delayClickTimeout are not checked at runtime.
 */
data class GoogleCcProtectConfig(
    val isEnabled: Boolean,
    /**
     * Horizontal place on screen for touch zone.
     */
    val place: Place?,
    /**
     * Number of vertical zone, from 0 to 50.
     */
    @IntRange(
        from = 0,
        to = 50
    ) val zone: Int,
    /**
     * Timeout in ms to disable second+ clicks protection.
     *
     * Range 0-3500 is recommended.
     */
    @IntRange(
        from = 0,
        to = 3500
    ) val delayClickTimeout: Int,
    /** Enable second click protection for the same ad hits**/
    val isStopClickEnabled: Boolean,
)
