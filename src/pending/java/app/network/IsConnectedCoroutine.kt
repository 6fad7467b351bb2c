/*
 * Returns a suspend check that reads the holder's current network availability, logs at CONFIG
 * level when offline and the web module is enabled, and yields that availability.
 */
package app.network

import app.request.ConnectionHolder
import app.web.WEB_MODULE
import java.util.logging.Level

internal fun isConnected(manager: ConnectionHolder): suspend () -> Boolean = {
    val networkAvailable = manager.connectionManager.isNetworkAvailable
    if (!networkAvailable) {
        if (WEB_MODULE.enabled) {
            WEB_MODULE.logger.log(Level.CONFIG, "No Internet connection")
        }
    }
    networkAvailable
}
