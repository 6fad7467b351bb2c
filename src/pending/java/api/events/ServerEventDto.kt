package api.events

import app.serial.NamedAlias

/**
 * Short wire keys map to these fields; each defaults to null when its key is absent.
 */
data class ServerEventDto (
    @NamedAlias(value = "e")
    val eventNameOrToken: String? = null,
    @NamedAlias(value = "p")
    val params: Map<String, Any?>? = null,
    @NamedAlias(value = "n")
    val network: String? = null,
)
