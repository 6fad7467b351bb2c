/*
 * Open holder pairing an Android context with the shared ConnectionManager.
 */
package app.network

import android.content.Context

internal open class ConnectionDependencies(
    val context: Context,
    val connectionManager: ConnectionManager
)
