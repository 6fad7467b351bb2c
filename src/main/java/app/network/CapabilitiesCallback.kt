/*
 * Keeps a ConnectionManager's shared state flow current on newer platforms, where it is the
 * default-network callback: every capability change republishes availability and connection type,
 * and losing the network publishes an unavailable "none" state.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.network.state.NetworkState

internal class CapabilitiesCallback(
    private val manager: ConnectionManager
) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        // Availability needs both the internet and validated capabilities, so a network that is up
        // but has not passed validation counts as unavailable.
        manager.networkState().value = NetworkState(
            available = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
            networkCapabilities.connectionTypeFromCapabilities
        )
    }

    override fun onLost(network: Network) {
        manager.networkState().value = NetworkState(false, "none")
    }
}
