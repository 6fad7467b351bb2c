/*
 * Fetches a second config from its own endpoint through the same retry path. It keeps a separate
 * stored ETag and sends no sandbox id or trigger data. A Success body is saved through
 * saveLanviTec, and a change event is sent when that call reports a change. A loaded event with
 * the elapsed time is sent on every path that returns, and the raw response is returned.
 */
package app.config.web

import android.os.Bundle
import android.os.SystemClock
import app.abtest2.AbTestParams
import ads.timeformat.DurationFormatter
import ads.timeformat.TimeStep
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventImpl
import kotlinx.coroutines.withContext

internal suspend fun ConfigRequestManager.sendLanviTecConfigRequest(
    abTestParams: AbTestParams?
) : ConfigResponse? {
    val settings = settings
    val requestStartTime = SystemClock.elapsedRealtime()

    // Uses its own prefs key, so this ETag never overwrites the main config's.
    val oldETag = settings.configPrefs
        .getString("lanvitec_config_etag", "")
        .orEmpty()

    val result = withContext(ioDispatcher) {
        sendRequestWithRetry(
            enableLogging = true,
            tag = "LanviTecRequest",
            callback = lanviTecCallback(),
            abTestParams = abTestParams,
            configTriggerManager = null,
            properties = null,
            url = "https://cross-promo-provider.vendor.example/api/v2/config",
            eTag = oldETag,
            sandboxId = null
        )
    }

    if (result is ConfigResponse.Success) {
        val config = result.config

        // The Boolean result of the save decides whether the change event below is sent.
        val isConfigChanged = withContext(settings.ioDispatcher) {
            saveLanviTec(settings, result.eTag, config)
        }

        if (isConfigChanged) {
            EventImpl("ad_lanvitec_config_changed", Bundle(), false).send(logger.analytics)
        }
    }

    val requestFinishTime = SystemClock.elapsedRealtime()

    // Sent whether or not the fetch succeeded; the duration is formatted by DurationFormatter in
    // 5-second steps.
    Event.Builder("ad_lanvitec_config_loaded", false).apply {
        putValue(
            value = DurationFormatter.formatRange(requestStartTime, requestFinishTime, TimeStep.STEP_05S),
            key = "time_05s"
        )
    }.build().send(logger.analytics)

    return result
}
