/*
 * Builds the one connection manager that tracks network availability and hands out a shared HTTP
 * client. The state flow is created lazily from a single query of the platform, and creating it
 * registers a callback that writes later changes back into that same flow. The lazy HTTP client
 * uses a disk cache and adds user-agent and euid interceptors. connectionType and
 * isNetworkAvailable read the flow's current value, so their first use is what triggers callback
 * registration.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import singleton.SingletonHolder
import app.network.state.NetworkState
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Disk cache limit in bytes: 1048576 is 1024 × 1024, one mebibyte.
 */
private const val DISK_CACHE_SIZE = 1048576L

/**
 * This class is used to get connection info.
 */
internal class ConnectionManager(
    context: Context
) : ConnectionInfo {
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkState by lazy {
        MutableStateFlow(
            NetworkState(connectivityManager.hasInternetAccess, connectivityManager.connectionTypeName)
        ).also {
            // Newer releases follow only the default network through its capabilities; older ones
            // listen to every network through an empty request, and their callback requeries the
            // active network on each event.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                connectivityManager.registerDefaultNetworkCallback(CapabilitiesCallback(this))
            } else {
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    NetworkStateCallback(this)
                )
            }
        }
    }
    private val cache by lazy {
        Cache(File(context.cacheDir, "modules-web"), DISK_CACHE_SIZE)
    }
    override val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(UserAgentInterceptor(context))
            .addInterceptor(EuidRequestInterceptor())
            .addInterceptor(EuidResponseInterceptor())
            .build()
    }
    override val connectionType: String
        get() = networkState().value.connectionType
    override val isNetworkAvailable: Boolean
        get() = networkState().value.available

    /**
     * Callbacks write into this flow, so it is exposed as mutable for them to publish state.
     */
    fun networkState(): MutableStateFlow<NetworkState> = networkState

    fun observeNetworkAvailable(): Flow<Boolean> = networkState().map { it.available }

    /**
     * getInstance(context) creates the manager once (double-checked, in SingletonHolder).
     */
    companion object : SingletonHolder<ConnectionManager, Context>(::ConnectionManager)
}
