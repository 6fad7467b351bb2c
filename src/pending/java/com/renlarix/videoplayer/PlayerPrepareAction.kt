/*
 * Prepares the player with the video source on a surface view. When preparation completes, the
 * callback marks the player visible if it already is, logs, and calls onPrepared.
 */
package com.renlarix.videoplayer

import com.renlarix.sdk.logDebug
import com.renlarix.videoplayer.media.ViewType
import com.renlarix.videoplayer.model.VideoSource

internal class PlayerPrepareAction(
    private val videoPlayer: VideoPlayer,
    private val videoSource: VideoSource
) : () -> Unit {
    override fun invoke() {
        videoPlayer.player.prepare(videoSource, ViewType.SURFACE_VIEW) {
            // If the player is hidden when preparation finishes, onBecameVisible is skipped here.
            if (videoPlayer.isPlayerVisible) {
                videoPlayer.player.onBecameVisible()
            }
            videoPlayer.logDebug("on video player prepared")
            videoPlayer.onPrepared()
        }
    }
}
