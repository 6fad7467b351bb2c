/*
 * Sorts the current connection into error, Wi-Fi, mobile or unknown and logs the result. The
 * checks run in order: no connection first, then a connected Wi-Fi network, then a connected
 * mobile network.
 */
package app.ads

import android.content.Context
import android.net.ConnectivityManager

internal class NetworkTypeDetector(private val context: Context) {
    fun getNetworkType(): NetworkType {
        val type = when {
            !hasNetworkConnection(context) -> NetworkType.CONNECTION_ERROR
            activeNetworkInfo(context)?.run { isConnected && this.type == ConnectivityManager.TYPE_WIFI } == true -> NetworkType.CONNECTION_WIFI
            // Any other active network, or one that is not connected, falls through to
            // CONNECTION_UNKNOWN.
            activeNetworkInfo(context)?.run { isConnected && this.type == ConnectivityManager.TYPE_MOBILE } == true -> NetworkType.CONNECTION_MOBILE
            else -> NetworkType.CONNECTION_UNKNOWN
        }
        Log2.info("NETWORK TYPE: $type")
        return type
    }
}
