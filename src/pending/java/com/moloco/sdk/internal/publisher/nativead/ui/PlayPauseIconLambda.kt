/*
 * Draws a white PlaybackIconButton whose icon follows the isPlaying flag, while every click goes
 * to the same stored onClick.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.PlaybackIconButton

/**
 * Renders the play/pause toggle button.
 */
internal class PlayPauseIconLambda(
    private val onClick: () -> Unit,
    private val changed: Int,
) {
    @Composable
    operator fun invoke(isPlaying: Boolean) {
        // Playing shows the pause icon and paused shows the play icon, so the icon names the
        // action a click will take.
        val iconRes = painterResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        PlaybackIconButton(
            painter = iconRes,
            onClick = onClick,
            contentDescription = "play/pause",
            tint = Color.White,
        )
    }
}
