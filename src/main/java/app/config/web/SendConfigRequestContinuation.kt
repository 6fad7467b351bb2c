/*
 * Runs one config update for ConfigRequestManager. It reads the stored ETag and sandbox id,
 * fetches through sendRequestWithRetry on the IO dispatcher, and passes a successful body and its
 * ETag to settings.requestConfig. The outcome is reported through the logger and analytics. Only a
 * Success response reaches requestConfig; any other result returns ConfigResult.NoChange, and a
 * NoInternetException is logged and rethrown.
 */
package app.config.web

import android.os.Bundle
import android.os.SystemClock
import analytics.adconfig.UpdateStateImpl
import app.abtest2.AbTestParams
import app.config.settings.ConfigResult
import com.lorrafen.analytics.event.EventImpl
import com.google.gson.JsonElement
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import metrics.triggers.ConfigTriggerManager

internal suspend fun ConfigRequestManager.sendConfigRequest(
    configTriggerManager: ConfigTriggerManager?,
    properties: Map<String, JsonElement?>?,
    isPriority: Boolean,
    abTestParams: AbTestParams?,
    useCache: Boolean,
) : ConfigResult {
    val settings = settings
    val logger = logger

    // Both are null when no trigger manager is given; they are only passed on to callbacks and
    // logs.
    val triggered = configTriggerManager?.parseTriggered(properties)
    val metrics = configTriggerManager?.metrics
    // elapsedRealtime is monotonic, so the measured time is unaffected by wall-clock changes.
    val requestStartTime = SystemClock.elapsedRealtime()

    val updateState = UpdateStateImpl().apply {
        // Sets sent only for a non-priority call whose fresh state still has sent false.
        val missedUpdate = !isPriority && !sent
        if (missedUpdate) {
            sent = true
        }
    }

    // The empty default makes ConfigRequest omit the ETag header on a first run.
    val eTag = settings.configPrefs.getString("config_etag", "").orEmpty()
    val sandboxId = settings.configPrefs.getString("sandbox_id", null)
    val callback = ConfigRequestCallback(
        this@sendConfigRequest,
        triggered,
        metrics,
        updateState
    )

    val result = try {
        withContext(ioDispatcher) {
            sendRequestWithRetry(
                enableLogging = useCache,
                tag = "ConfigRequest",
                callback = callback,
                abTestParams = abTestParams,
                configTriggerManager = configTriggerManager,
                properties = properties,
                url = "https://cfg.vendor.example/api/v1/init",
                eTag = eTag,
                sandboxId = sandboxId
            )
        }
    } catch (ex: NoInternetException) {
        // Only the no-internet case is logged here; it is rethrown so the caller still sees it,
        // and other exceptions propagate unlogged.
        val failure = RequestFailure.NetworkFailure.NoInternetFailure
        logger.logAdConfigUpdated(failure, triggered, metrics, updateState)
        throw ex
    }

    // Throws CancellationException if the job was cancelled during the request, before any state
    // is written.
    currentCoroutineContext().ensureActive()

    // Records when the request started, not when it finished.
    lastRequestTimeMillis = requestStartTime

    // A NotModified reply or any other non-Success result ends here, leaving the saved config
    // untouched.
    if (result !is ConfigResponse.Success) {
        logger.logAdConfigLoaded(requestStartTime)
        logger.logAdConfigUpdated(
            failure = RequestFailure.ProtocolFailure.SslFailure,
            triggered = triggered,
            metrics = metrics,
            updateState = updateState
        )
        return ConfigResult.NoChange
    }

    val configJson = result.config
    val processCallback = ConfigResultCallback(
        this@sendConfigRequest,
        triggered,
        metrics,
        updateState
    )
    val configResult = settings.requestConfig(
        configJson,
        result.eTag,
        processCallback
    )

    // Logs a p_conf_id event when the new config carries one; otherwise it calls
    // analyticsService.flush().
    if (configResult is ConfigResult.Success) {
        val pConfId = configResult.newConfig.triggersDto?.pConfigId

        if (pConfId != null) {
            analyticsService
                .logEvent("p_conf_id", pConfId)
        } else {
            analyticsService
                .flush()
        }
    }

    logger.logAdConfigLoaded(lastRequestTimeMillis)

    // The change event is sent only when requestConfig reports a changed config.
    if (configResult.isChanged) {
        EventImpl("ad_config_changed", Bundle(), false).send(logger.analytics)
    }

    logger.logAdConfigUpdated(
        failure = RequestFailure.ProtocolFailure.UnknownFailure,
        triggered = triggered,
        metrics = metrics,
        updateState = updateState
    )

    return configResult
}
