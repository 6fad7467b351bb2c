/*
 * Dispatches on kind to one of three actions, casting source to the type each one needs, so a
 * mismatched source fails with ClassCastException.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import ads.AppConfig
import app.ads.ControllerFactory
import ads.ImpressionCommand
import ads.JsonMessageHandler
import app.ads.Log2
import ads.PlaybackState
import ads.ProviderHost

/**
 * Runs one of several small actions on [source], chosen by [kind].
 */
class WebViewCommandAction(
    private val source: Any,
    private val kind: Int,
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> (source as MutableState<Boolean>).value = true
            1 -> {
                // Only this branch returns a value other than Unit, a ControllerFactory built from
                // the provided AppConfig.
                val config = (source as ProviderHost).configProvider().get() as AppConfig
                return ControllerFactory(config)
            }
            else -> {
                val state = source as JsonMessageHandler
                // With an impression present, this marks playback paused and sends the pause
                // command; without one, it only logs.
                state.impression?.let {
                    it.setPlaybackState(PlaybackState.PAUSED)
                    it.sendCommand(ImpressionCommand.PAUSE)
                } ?: Log2.log("Impression interface is missing in runVideoResumedCommand", null)
            }
        }
        return Unit
    }
}
