package app.network

import okhttp3.OkHttpClient

/**
 * This interface is used to get connection info.
 */
internal interface ConnectionInfo {

    /**
     * In ConnectionManager this is "none" with no active network, and "_vpn" is appended when a
     * VPN is used.
     */
    val connectionType: String

    val isNetworkAvailable: Boolean

    val httpClient: OkHttpClient
}
