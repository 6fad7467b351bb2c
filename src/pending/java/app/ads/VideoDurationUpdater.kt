/*
 * Handles a currentVideoDuration message from JavaScript. It reads the duration in seconds,
 * converts it to milliseconds and passes it to the video controller's player progress together
 * with the owner's current time. Any exception, such as a missing or non-numeric duration, is
 * reported through owner.sendError and not thrown.
 */
package app.ads

import org.json.JSONObject

/**
 * Updates current video duration.
 *
 * @param jsActionParams parameters of the currentVideoDuration call holding the duration.
 */
class VideoDurationUpdater(
    private val owner: JsonMessageHandler,
    private val jsActionParams: JSONObject?
) : () -> Unit {
    override fun invoke() {
        try {
            // Null params give 0, and getDouble throws if duration is missing.
            val playerDuration = if (jsActionParams != null) jsActionParams.getDouble("duration").toFloat() else 0f
            // Zero or negative durations skip the update silently; a positive one is scaled, e.g.
            // 12.5 seconds becomes 12500.0.
            if (playerDuration > 0.0f) {
                // Convert the duration to milliseconds
                val playerDuration = 1000 * playerDuration
                Logger.debug(
                    StringBuilder().append("######### JS->Native Video current player duration: ").append(playerDuration).toString(),
                    null
                )
                val impressionInterface = owner.impressionInterface
                if (impressionInterface != null) {
                    val videoController = impressionInterface.videoController
                    // Update the media player duration in the ad model.
                    if (videoController != null) {
                        // The duration is stored first, then update receives the same value with
                        // the current time.
                        videoController.player.progress.duration = playerDuration
                    }
                    val currentTime = owner.currentTime
                    if (videoController != null) {
                        videoController.player.progress.update(currentTime, playerDuration)
                    }
                } else {
                    Logger.debug("Impression interface is missing in currentVideoDuration", null)
                }
            }
        } catch (e: Exception) {
            // The error message includes the exception's text.
            owner.sendError(
                JSONObject().put(
                    "message",
                    StringBuilder().append("Parsing exception unknown field for current player duration: ").append(e).toString()
                )
            )
        }
    }
}
