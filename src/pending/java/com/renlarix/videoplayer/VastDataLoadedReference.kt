/*
 * A callable bound to one player that forwards a (Boolean, VastError?) pair to its
 * onVastDataLoaded, carrying the method's name and JVM signature as reference metadata.
 */
package com.renlarix.videoplayer

import com.renlarix.videoplayer.model.VastError
import kotlin.jvm.internal.FunctionReference

internal class VastDataLoadedReference(
    videoPlayer: VideoPlayer
) : FunctionReference(2, videoPlayer, VideoPlayer::class.java, "onVastDataLoaded", "onVastDataLoaded(ZLcom/renlarix/videoplayer/model/VastError;)V", 0), (Boolean, VastError?) -> Unit {
    override fun invoke(p1: Boolean, p2: VastError?) = (this.receiver as VideoPlayer).onVastDataLoaded(p1, p2)
}
