/*
 * Gson-mapped server event with an optional name or token, parameter map and network.
 */
package api.events

import com.google.gson.annotations.SerializedName

data class ServerEventDto (
    @SerializedName("e")
    val eventNameOrToken: String? = null,
    @SerializedName("p")
    val params: Map<String, Any?>? = null,
    @SerializedName("n")
    val network: String? = null,
)
