package serverevents

import ads.networks.config.ConfigDto
import app.config.ResponseMapper
import config3.ServerEventsConfig

/**
 * The server events switch of the remote config: `"analytics": {"server_side_events": {"enabled": 1}}`.
 * On only when enabled is exactly 1; a missing section is off.
 */
internal class ServerEventsConfigMapper : ResponseMapper<ServerEventsConfig> {

    override fun map(response: ConfigDto?): ServerEventsConfig {
        val section = response?.json?.get("analytics")?.takeIf { it.isJsonObject }?.asJsonObject
            ?.get("server_side_events")?.takeIf { it.isJsonObject }?.asJsonObject
        val enabled = section?.get("enabled")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt
        return ServerEventsConfig(enabled == 1)
    }
}
