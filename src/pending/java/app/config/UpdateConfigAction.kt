/*
 * Records the connection state in requestEnabled, then runs a full config update through the
 * adsEnabledState request gate, passing true to startRequest. It returns the gate's Boolean
 * result.
 */
package app.config

import com.google.gson.JsonElement

class UpdateConfigAction(
    private val config: Config,
    private val connected: Boolean,
    private val forced: Boolean,
    private val params: Map<String, JsonElement>,
) {
    suspend operator fun invoke(): Boolean {
        // Set first, so later readers such as ConnectionEstablishedAction see this connected
        // value.
        config.requestEnabled.set(connected)
        return config.adsEnabledState.startRequest(true) {
            UpdateConfigInnerAction(config, connected, forced, params).invoke()
        }
    }

    private class UpdateConfigInnerAction(
        private val config: Config,
        private val connected: Boolean,
        private val forced: Boolean,
        private val params: Map<String, JsonElement>,
    ) {
        suspend operator fun invoke() =
            config.requestConfigUpdate(updateAll = true, connected, forced, params)
    }
}
