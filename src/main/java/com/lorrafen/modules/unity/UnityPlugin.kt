/*
 * Gives Unity static calls for module identity, audio stream queries, status bar visibility and
 * initialization. The audio and status bar calls look up the current Unity activity through
 * UnityReflection. When there is no activity, they return a fallback or do nothing. UnityInit
 * applies the optional logs flag and registers the handler passed from Unity with
 * UnityMessageSender.
 */
package com.lorrafen.modules.unity

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityMessageSender
import com.lorrafen.unity.UnityParams
import com.lorrafen.unity.UnityReflection
import app.coroutines.CoroutineScopes
import java.util.logging.Level
import kotlinx.coroutines.launch
import logging.LogConfig

@UnityCallable
object UnityPlugin {

    @UnityCallable
    @JvmStatic
    fun GetModuleVersion(): String = "5.22.0"

    @UnityCallable
    @JvmStatic
    fun GetModuleStream(): String = "streamB"

    @UnityCallable
    @JvmStatic
    fun GetFeatures(): Array<String> = arrayOf()

    @UnityCallable
    @JvmStatic
    fun getStreamVolume(streamType: Int): Int = UnityReflection.getUnityActivity()
        ?.getSystemService(Context.AUDIO_SERVICE)
        ?.let { service ->
            (service as AudioManager)
                .getStreamVolume(streamType)
        } ?: -1

    @UnityCallable
    @JvmStatic
    fun isStreamMute(streamType: Int): Boolean = UnityReflection.getUnityActivity()
        ?.getSystemService(Context.AUDIO_SERVICE)
        ?.let { service ->
            (service as AudioManager)
                .isStreamMute(streamType)
        } ?: false

    @UnityCallable
    @JvmStatic
    fun HideStatusBar() {
        // Window changes belong on the UI thread, so the work is launched in the main scope rather
        // than run inline. This call returns before the bar actually hides.
        CoroutineScopes.mainScope.launch {
            UnityReflection.getUnityActivity()?.let { activity ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // insetsController can be null, in which case the status bar is left as it is.
                    activity.window.insetsController?.hide(WindowInsets.Type.statusBars())
                } else {
                    @Suppress("DEPRECATION")
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    @UnityCallable
    @JvmStatic
    fun ShowStatusBar() {
        CoroutineScopes.mainScope.launch {
            UnityReflection.getUnityActivity()?.let { activity ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window.insetsController?.show(WindowInsets.Type.statusBars())
                } else {
                    // On versions before R, clearing the same flag that HideStatusBar adds undoes
                    // it.
                    @Suppress("DEPRECATION")
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    @UnityCallable
    @JvmStatic
    fun UnityInit(params: String, handler: JavaMessageHandler) {
        val config = UnityParams.parse(params, "couldn't parse init params")
        // logs is optional: if it is absent, the current log level is untouched. true enables
        // Level.ALL and false sets Level.OFF.
        if (config.has("logs")) {
            LogConfig.setLevel(if (config.getBoolean("logs")) Level.ALL else Level.OFF)
        }
        UnityMessageSender.setMessageHandler(handler)
    }
}
