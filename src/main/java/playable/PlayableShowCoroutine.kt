/*
 * Looks up cached data for the campaign and url, then updates the view model. On a hit, it maps
 * the cached orientation to a sensor-based Activity orientation, installs a CacheWebViewClient,
 * sets showStarted and publishes the orientation in uiState. On a miss, it logs, sets showFailed,
 * hides the web view and shows the close button.
 */
package playable

import android.content.pm.ActivityInfo
import app.display.PlayableOrientation
import lanvitec.log.LanviTecLogging
import lanvitec.webcache.CacheWebViewClient
import java.util.logging.Level

internal suspend fun PlayableViewModel.showPlayable(listener: PlayableEventListener) {
    // A null result means nothing is cached for this campaign and url.
    val cacheData = playableCache.get(campaign, url)

    if (cacheData != null) {
        // Exhaustive over both values; for example LANDSCAPE becomes
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE, which lets the sensor pick either landscape
        // direction.
        val screenOrientation = when (cacheData.orientation) {
            PlayableOrientation.LANDSCAPE -> {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }

            PlayableOrientation.PORTRAIT -> {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
        // A WebView built after this point uses this client, since PlayableWebView reads it only
        // at creation.
        webViewClient = CacheWebViewClient(listener = listener, cacheData = cacheData)

        val logger = LanviTecLogging.logger
        // Checking isEnabled first skips building the message when logging is off.
        if (logger.isEnabled) {
            logger.julLogger.log(Level.INFO, "[Show] Show ${campaign.id}. Orientation ${cacheData.orientation}")
        }

        showStarted = true

        val state = _uiState.value

        // Only orientation changes here; both visibility flags keep their current values.
        _uiState.value = state.copy(orientation = screenOrientation)
    } else {
        val logger = LanviTecLogging.logger
        if (logger.isEnabled) {
            logger.julLogger.log(Level.SEVERE, "[Show] Failed: cache data for ${campaign.id} is null")
        }

        showFailed = true

        val state = _uiState.value

        // The orientation is left unchanged, and the close button still gives the user a way out.
        _uiState.value = state.copy(
            webViewVisible = false,
            closeButtonVisible = true
        )
    }
}
