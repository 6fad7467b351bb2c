/*
 * Follows whether the device has an active network with internet capability, as a flow.
 * connectionFlow sends the current state first, then registers a default-network callback whose
 * events send new values. The callback is unregistered when collection stops, and repeated equal
 * values are dropped.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Connectivity as the config module follows it. */
class ConfigPreferences(context: Context) {

    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private fun isConnected(): Boolean {
        // With no connectivity service, or with no active network or capabilities, the device
        // counts as offline.
        val manager = manager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The current connectivity first, then each change. */
    fun connectionFlow(): Flow<Boolean> = callbackFlow {
        trySend(isConnected())
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                // Losing one network can leave another one active, so the state is checked again
                // instead of being set to false.
                trySend(isConnected())
            }
        }
        manager?.registerDefaultNetworkCallback(callback)
        awaitClose { manager?.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
