/*
 * Gson-mapped A/B test entry with its name, group and custom events; every field is nullable and
 * stays null when its key is absent.
 */
package ads.networks.config

import com.google.gson.annotations.SerializedName

data class AbTestDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("group") val group: String? = null,
    @SerializedName("custom_events") val events: List<ServerEventDto>? = null
) {
    /**
     * service and params are var, so they can be changed after parsing.
     */
    data class ServerEventDto(
        @SerializedName("n") val name: String? = null,
        @SerializedName("s") var service: String? = null,
        @SerializedName("p") var params: Map<String, String>? = null
    )
}
