/*
 * Extension properties that read connection type and internet reachability from the platform
 * ConnectivityManager. They use network capabilities on newer releases and the deprecated active
 * network info on older ones. The capability-based type mapping is also used by the capabilities
 * callback, so both report the same labels.
 */
package app.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Returns the connection type name
 */
internal val ConnectivityManager.connectionTypeName: String
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // With no active network the capabilities come back null, and the nullable receiver of
        // connectionTypeFromCapabilities turns that into "none".
        getNetworkCapabilities(activeNetwork).connectionTypeFromCapabilities
    } else {
        @Suppress("DEPRECATION")
        activeNetworkInfo?.typeName ?: "none"
    }

/**
 * Checks if there is inet connection
 */
internal val ConnectivityManager.hasInternetAccess: Boolean
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val capabilities = getNetworkCapabilities(activeNetwork)
        // Reachable means the network offers internet and has been validated; missing capabilities
        // count as no access.
        capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    } else {
        @Suppress("DEPRECATION")
        val networkInfo = activeNetworkInfo
        // Older releases only check that the active network is connected, with no validation step.
        networkInfo != null && networkInfo.isConnected
    }

/**
 * Returns the connection type from network capabilities.
 */
@get:RequiresApi(Build.VERSION_CODES.R)
internal val NetworkCapabilities?.connectionTypeFromCapabilities: String
    get() {
        // Transports are tested in order and the first match wins, so a network with both Wi-Fi
        // and cellular reports "wifi".
        val type = if (this == null) {
            "none"
        } else when {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "bluetooth"
            // A network whose only listed transport is VPN maps to "other" and then gets the
            // suffix, giving "other_vpn"; Wi-Fi with VPN gives "wifi_vpn".
            hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                    || hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) ->
                "other"
            else -> "none"
        }.let { connection ->
            if (this?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
                "${connection}_vpn"
            } else {
                connection
            }
        }
        return type
    }
