/*
 * Bundles the connection dependencies with the app instance id and the config storage that the
 * request builder and response handler read.
 */
package analytics.csv

import android.content.Context
import app.network.ConnectionDependencies
import app.network.ConnectionManager
import app.analytics.storage.EventInfoConfigStorage

internal class EventInfoConfigLoader(
    context: Context,
    connectionManager: ConnectionManager,
    val appInstanceId: String,
    val preferences: EventInfoConfigStorage
) : ConnectionDependencies(context, connectionManager)
