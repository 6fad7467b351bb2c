/*
 * Composes a native video ad by asking the Ad renderer to render, then placing a fresh
 * VideoContainerContent inside it with the caller's modifier.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.moloco.sdk.internal.publisher.nativead.NativeAdVideo.Controls.VideoPlaybackCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Ad
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VideoOverlayParams

/**
 * The renderer, state, callbacks and overlay params are fixed here; only the modifier changes per
 * call.
 */
internal class VideoViewLambda(
    private val videoRenderer: Ad,
    private val videoState: NativeVideoState,
    private val muteButtonCallbacks: VideoPlaybackCallbacks,
    private val videoParams: VideoOverlayParams,
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        videoRenderer.Render {
            // A new VideoContainerContent is built each time the Render block composes, with
            // changed fixed at 0.
            VideoContainerContent(
                videoState = videoState,
                muteButtonCallbacks = muteButtonCallbacks,
                modifier = modifier,
                videoParams = videoParams,
                changed = 0,
            ).invoke()
        }
    }
}
