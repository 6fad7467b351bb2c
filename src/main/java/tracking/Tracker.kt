/*
 * Watches system settings only while the app is in the foreground. A foreground-state flow,
 * collected on the main scope, switches the observer on and off, and the registered flag makes
 * repeated states harmless.
 */
package tracking

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.ads.utils.AppForegroundTracker
import app.coroutine3.AppScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import system.SystemSettingsLogger

/**
 * Watches the system settings while the app is in the foreground and reports each change
 * through [logger].
 */
internal class Tracker(
    foregroundTracker: AppForegroundTracker,
    private val contentResolver: ContentResolver,
    private val logger: SystemSettingsLogger,
) {

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // A null URI is logged as "unknown"; otherwise only the last path segment is logged,
            // so a URI ending in /screen_brightness logs screen_brightness.
            logger.onSettingChanged(uri?.lastPathSegment ?: "unknown")
        }
    }

    /**
     * Keeps the observer from being registered twice, or unregistered when it was never
     * registered.
     */
    private var registered = false

    init {
        // 101: foreground, 100: background
        foregroundTracker.observeState(true)
            .onEach { state -> if (state == 101) register() else unregister() }
            .launchIn(AppScopes.mainScope)
    }

    private fun register() {
        if (!registered) {
            // Passing true also reports changes to URIs below the settings URI, which covers each
            // individual setting.
            contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
            registered = true
        }
    }

    private fun unregister() {
        if (registered) {
            contentResolver.unregisterContentObserver(observer)
            registered = false
        }
    }
}
