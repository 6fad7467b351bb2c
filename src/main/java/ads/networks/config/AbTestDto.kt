package ads.networks.config

import app.serial.c_2
import com.google.gson.annotations.SerializedName

data class AbTestDto(
    @c_2("name") val name: String? = null,
    @c_2("group") val group: String? = null,
    @c_2("custom_events") val events: List<ServerEventDto>? = null
) {
    /**
     * service and params are var, so an event can be changed after parsing. name cannot.
     */
    data class ServerEventDto(
        @c_2("n") val name: String? = null,
        @c_2("s") var service: String? = null,
        @c_2("p") var params: Map<String, String>? = null
    )
}
