/*
 * Builds a VideoProcessor from an asset, a listener, a dispatcher and an optional file cache.
 */
package app.ads

import kotlinx.coroutines.CoroutineDispatcher

object ProcessorFactory :
    (VideoAsset, VideoProcessorListener, CoroutineDispatcher, FileCache?) -> VideoProcessor {
    override fun invoke(
        va: VideoAsset,
        l: VideoProcessorListener,
        d: CoroutineDispatcher,
        fileCache: FileCache?
    ): VideoProcessor {
        // VideoProcessor takes the file cache before the dispatcher, so the last two arguments
        // swap places here.
        return VideoProcessor(
            va,
            l,
            fileCache,
            d
        )
    }
}
