/*
 * Fallback callback for older platforms, registered for all networks: whenever any network becomes
 * available or is lost, it requeries the active network instead of using the one passed in and
 * publishes that state to the manager's flow.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import app.network.state.NetworkState

internal class NetworkStateCallback(
    private val manager: ConnectionManager
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        manager.networkState().value = NetworkState(
            available = manager.connectivityManager.hasInternetAccess,
            manager.connectivityManager.connectionTypeName
        )
    }

    /**
     * Losing one network may leave another active, so this requeries rather than assuming no
     * connection.
     */
    override fun onLost(network: Network) {
        manager.networkState().value = NetworkState(
            available = manager.connectivityManager.hasInternetAccess,
            manager.connectivityManager.connectionTypeName
        )
    }
}
