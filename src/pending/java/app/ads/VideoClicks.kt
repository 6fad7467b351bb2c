/*
 * Pairs an optional clickThrough string with a mutable list of click-tracking entries.
 */
package app.ads

data class VideoClicks(
    val clickThrough: String?,
    val clickTracking: ArrayList<VideoEventTracking>
)
