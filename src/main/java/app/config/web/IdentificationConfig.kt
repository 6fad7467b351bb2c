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

/**
 * Runs one config request for [Config] and stores what it brings.
 *
 * The server is a setting: [ConfigServer.url], empty unless the app sets it, so no run reaches a
 * real server by default. Without a server or a connection the request is not sent, throws
 * [NoInternetException], and the module keeps its stored or bundled config.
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
        // The sending step is ConfigRequest (OkHttp), which is not in the build yet.
        throw IllegalStateException("ConfigRequest to $url is not available")
    }

    private fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
