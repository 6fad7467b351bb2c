/*
 * When invoked, tells the handler's load listener that the video has loaded.
 */
package com.renlarix.videoplayer

internal class VastLoadedAction(private val handler: VastLoadHandler) : () -> Unit {
    override fun invoke() = handler.loadListener.onVideoLoaded()
}
