package app.config.web

import ads.networks.config.ConfigDto
import analytics.adconfig.AdConfigAnalytics
import analytics.adconfig.UpdateState
import analytics2.AnalyticsFacade
import app.abtest2.AbTestParams
import app.config.settings.ConfigManager
import app.config.settings.SaveLanviTecAction
import app.config.web.ConfigRequestManager.Companion.describeFailure
import app.network.ConnectionManager
import app.web.RequestResult
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import config2.ConfigLogger
import identification.IdentificationInfo
import java.net.URI
import metrics.triggers.ConfigTriggerManager
import okhttp3.OkHttpClient

// What the config request chain calls and its classes lack, under the names it calls them by.

/**
 * The request with retry, in the form the config and cross-promo requests call it. The host is a
 * setting ([ConfigServer.url]) in place of the one [url] names; without one no request is sent.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun ConfigRequestManager.sendRequestWithRetry(
    enableLogging: Boolean,
    tag: String,
    callback: (RequestFailure.NetworkFailure) -> Unit,
    abTestParams: AbTestParams?,
    configTriggerManager: ConfigTriggerManager?,
    properties: Map<String, JsonElement?>?,
    url: String,
    eTag: String,
    sandboxId: String?,
): ConfigResponse {
    val server = ConfigServer.url
    if (server.isEmpty()) {
        ConfigLogger.config { "$tag: failed - no server" }
        throw NoInternetException.NO_INTERNET
    }
    return sendRequestWithRetry(
        this, enableLogging, tag, callback, abTestParams, configTriggerManager,
        properties as Map<String, JsonElement>?, server.trimEnd('/') + URI(url).path, eTag, sandboxId.orEmpty()
    )
}

/** [AdConfigAnalytics.logAdConfigUpdated] with the names the config request gives its arguments. */
internal fun AdConfigAnalytics.logAdConfigUpdated(
    failure: RequestFailure,
    triggered: JsonArray?,
    metrics: JsonObject?,
    updateState: UpdateState?,
) = logAdConfigUpdated(failure, triggered, metrics, updateState)

/** Reports each failure that will be retried as an ad config update that failed. */
internal class ConfigRequestCallback(
    private val manager: ConfigRequestManager,
    private val triggered: JsonArray?,
    private val metrics: JsonObject?,
    private val updateState: UpdateState,
) : (RequestFailure.NetworkFailure) -> Unit {
    override fun invoke(failure: RequestFailure.NetworkFailure) =
        manager.logger.logAdConfigUpdated(failure, triggered, metrics, updateState)
}

/** Reports a received config that does not parse as an ad config update with invalid data. */
internal class ConfigResultCallback(
    private val manager: ConfigRequestManager,
    private val triggered: JsonArray?,
    private val metrics: JsonObject?,
    private val updateState: UpdateState,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) =
        manager.logger.logAdConfigUpdated(RequestFailure.ParseFailure.InvalidDataFailure, triggered, metrics, updateState)
}

/** The cross-promo request's failures that will be retried are logged. */
internal fun ConfigRequestManager.lanviTecCallback(): (RequestFailure.NetworkFailure) -> Unit = { failure ->
    ConfigLogger.config { "LanviTecRequest: failed - ${describeFailure(failure)}" }
}

/** [SaveLanviTecAction] under the name the cross-promo request calls it by. */
internal fun saveLanviTec(settings: ConfigManager, etag: String, config: String): Boolean =
    SaveLanviTecAction(settings, etag, config)

internal var ConfigRequestManager.lastRequestTimeMillis: Long
    get() = lastRequestTime
    set(value) {
        lastRequestTime = value
    }

internal val ConfigRequestManager.analyticsService: AnalyticsFacade
    get() = analyticsApi

internal fun ConfigTriggerManager.parseTriggered(properties: Map<String, JsonElement?>?): JsonArray? =
    properties.parseTriggered()

internal val ConfigDto.triggersDto
    get() = triggers

internal suspend fun ConfigRequest.execute(client: OkHttpClient): RequestResult<ConfigResponse> = exec(client)

internal fun ConnectionManager.isNetworkAvailable(): Boolean = isNetworkAvailable

internal fun ConnectionManager.getClient(): OkHttpClient = httpClient

internal fun IdentificationInfo.getAdUnitId(): String = adUnitId
