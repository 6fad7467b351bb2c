package connectioninfo

import app.network.ConnectionManager

/**
 * The network connection state, for the battery consumption reports.
 */
class ConnectionInfoProvider internal constructor(private val connectionManager: ConnectionManager)
