package app.network.state

/**
 * Connectivity as last seen: whether the internet is reachable, and the transport name
 * ("wifi", "mobile", ..., "none").
 */
data class NetworkState(
    val available: Boolean,
    val connectionType: String
)
