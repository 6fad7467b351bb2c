/*
 * Gson-mapped wrapper holding an optional list of server events under the key events.
 */
package api.events

import com.google.gson.annotations.SerializedName

data class ServerEventsDto (
    @SerializedName("events")
    val events: List<ServerEventDto>? = null,
)
