package app.config.web

import ads.networks.config.ConfigDto
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import app.abtest2.AbTestParams
import app.config.Config
import app.config.settings.ConfigInvalidator
import app.config.settings.ConfigResult
import app.network.MetricsProvider
import com.google.gson.JsonElement
import config2.ConfigLogger
import adjust.attribution.AdjustAttributionCache
import app.device.DeviceInfo3
import app.device.DeviceParams
import app.lifecycle.LifecycleImpl
import app.network.ConnectionManager
import app.web.RequestResult
import identification.Identification
import java.io.IOException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs one config request for [Config] and stores what it brings.
 *
 * The server is a setting: [ConfigServer.url], empty unless the app sets it, so no run reaches a
 * real server by default. Without a server or a connection the request is not sent, throws
 * [NoInternetException], and the module keeps its stored or bundled config. The request is
 * [ConfigRequest]; an answered config is stored when it parses, else the stored one stays.
 */
internal class IdentificationConfig(
    private val config: Config,
    private val context: Context,
) {
    private val store = ConfigInvalidator(context)

    /** elapsedRealtime of the last request that was sent, 0 before the first. */
    @Volatile
    var lastRequestTime: Long = 0L
        private set

    suspend fun requestConfig(
        triggers: MetricsProvider?,
        properties: Map<String, JsonElement>?,
        isPriority: Boolean,
        abTestParams: AbTestParams?,
        withRetry: Boolean,
    ): ConfigResult {
        val url = ConfigServer.url
        if (url.isEmpty() || !isNetworkAvailable()) {
            ConfigLogger.config { "ConfigRequest: failed - no internet" }
            throw NoInternetException.NO_INTERNET
        }
        lastRequestTime = SystemClock.elapsedRealtime()
        val response = sendConfigRequest(
            context,
            "/api/v1/init",
            "ConfigRequest",
            store.prefs.getString("config_etag", "").orEmpty(),
            store.prefs.getString("sandbox_id", null),
            abTestParams,
            triggers,
            properties,
        )
        // A config that does not parse is skipped: the stored one stays (NoChange).
        return when (response) {
            is ConfigResponse.Success -> store.saveConfig(response.config, response.eTag)
            ConfigResponse.NotModified -> ConfigResult.NoChange
        }
    }

    private fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

/**
 * Sends one [ConfigRequest] to [path] of [ConfigServer] with what the device and identification
 * have now; returns the answer, or throws where the server answers an error or cannot be reached.
 */
internal suspend fun sendConfigRequest(
    context: Context,
    path: String,
    tag: String,
    eTag: String,
    sandboxId: String?,
    abTestParams: AbTestParams?,
    triggers: MetricsProvider?,
    properties: Map<String, JsonElement>?,
): ConfigResponse {
    val identification = Identification.getInstance(context)
    val request = ConfigRequest(
        ConfigServer.url.trimEnd('/') + path,
        identification.adUnitId,
        eTag,
        sandboxId,
        DeviceParams(deviceInfo(context, identification), abTestParams, RepositoryHolder(AdjustAttributionCache(context)), triggers, properties)
    )
    ConfigLogger.fine { "$tag: send" }
    return when (val result = request.exec(ConnectionManager.getInstance(context).httpClient)) {
        is RequestResult.Success -> result.value.also { response ->
            ConfigLogger.fine { if (response is ConfigResponse.Success) "$tag: complete, eTag = ${response.eTag}" else "$tag: not modified, skipping update" }
        }
        is RequestResult.Error -> throw IOException("$tag: failed - ${result.code} ${result.message}")
        is RequestResult.Exception -> throw result.throwable
    }
}

/** The device and the ids identification has, for the request's body. */
private fun deviceInfo(context: Context, identification: Identification): DeviceInfo3 {
    val lifecycle = LifecycleImpl.factory.getInstance()
    return DeviceInfo3(context, identification, lifecycle.sessionTracker, lifecycle.newSessionTracker)
}
