package api.events

import app.serial.NamedAlias

/**
 * Wraps the list sent under the "events" key, which defaults to null when absent.
 */
data class ServerEventsDto (
    @NamedAlias(value = "events")
    val events: List<ServerEventDto>? = null,
)
