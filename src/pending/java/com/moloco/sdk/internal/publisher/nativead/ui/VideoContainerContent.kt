/*
 * Builds the native ad video view. It reads the render state from the video state, makes a white
 * mute button aligned top-start, and hands both to the shared Layout with a black background, the
 * given modifier and the overlay params. The one callbacks object is used for all three hooks of
 * the VastMuteButtonLambda. Playback control comes from
 * NativeVideoPlaybackControlUI.playPauseControl.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.moloco.sdk.internal.publisher.nativead.NativeAdVideo.Controls.VideoPlaybackCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VideoOverlayParams
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.DefaultPlaybackControlLambda
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.Layout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastMuteButtonLambda
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.muteButton

/**
 * Video content of a native ad: the renderer on a black background with a
 * white mute button at the top start and the play/pause control.
 */
internal class VideoContainerContent(
    private val videoState: NativeVideoState,
    private val muteButtonCallbacks: VideoPlaybackCallbacks,
    private val modifier: Modifier,
    private val videoParams: VideoOverlayParams,
    private val changed: Int,
) {
    @Composable
    operator fun invoke() {
        // renderState is read on each composition and passed to Layout unchanged.
        val renderState = videoState.renderState
        // The muted and unmuted painters are loaded from integer resource ids given directly, not
        // through R.
        val muteButtonContent = muteButton(
            alignment = Alignment.TopStart,
            color = Color.White,
            mutedPainter = painterResource(2131231487),
            unmutedPainter = painterResource(2131231488),
        )
        // The arguments after backgroundColor are positional, so their order must match Layout's
        // parameter list; the null slots stay empty.
        Layout(
            renderState = renderState,
            modifier = modifier,
            backgroundColor = Color.Black,
            muteButtonContent,
            null,
            null,
            null,
            VastMuteButtonLambda(
                onClose = muteButtonCallbacks,
                onSkip = muteButtonCallbacks,
                onMaskingFinished = muteButtonCallbacks,
            ),
            null,
            playbackControl = DefaultPlaybackControlLambda(NativeVideoPlaybackControlUI.playPauseControl),
            params = videoParams,
        )
    }
}
