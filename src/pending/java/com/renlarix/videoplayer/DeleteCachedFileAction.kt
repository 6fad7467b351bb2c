/*
 * Deletes the video source's locally cached file when invoked, using its local cache key and the
 * player's context.
 */
package com.renlarix.videoplayer

import com.renlarix.videoplayer.model.VideoSource

internal class DeleteCachedFileAction(
    private val source: VideoSource,
    private val videoPlayer: VideoPlayer
) : () -> Unit {
    override fun invoke() {
        VideoCache.deleteCachedFile(context = videoPlayer.context, key = source.localFileCacheKey)
    }
}
