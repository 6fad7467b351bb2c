/*
 * Holds a context and a connection manager; connectionManager simply returns networkUtil.
 */
package app.consent.vendorlist

import app.network.ConnectionManager
import android.content.Context

internal class NetworkConfig(val context: Context, val networkUtil: ConnectionManager) {
    val connectionManager: ConnectionManager get() = networkUtil
}
