package adsconfig

import com.google.gson.annotations.SerializedName

/**
 * Custom floors of a mediator: cycle and post-bid modes as codes, the floors in CPM and the
 * delays between them in seconds.
 */
internal data class SwapTimer(
    @SerializedName("enabled") val enabled: Int? = null,
    @SerializedName("cycle_mode") val cycleMode: Int? = null,
    @SerializedName("mode") val cycleModeFallback: Int? = null,
    @SerializedName("dalvavel_mode") val dalvaVelMode: Int? = null,
    @SerializedName("floors") val floorsCpm: List<Double>? = null,
    @SerializedName("delay_time") val delaysSeconds: List<Long>? = null,
)
