/*
 * Adds a "sys" object holding the connection type and a "device" object holding the device type to
 * the JSON object it is handed, replacing any existing members with those keys.
 */
package ads.interstitial.ml

import ads.web.GsonResponseCallback
import app.device.DeviceInfo2
import app.network.ConnectionInfo
import com.google.gson.JsonObject

internal class DeviceParams(
    val deviceInfo: DeviceInfo2,
    val connectionManager: ConnectionInfo
) : GsonResponseCallback {

    override fun onResponse(json: JsonObject) {
        val sysJson = JsonObject().apply {
            addProperty("connection_type", connectionManager.connectionType)
        }
        json.add("sys", sysJson)

        val deviceJson = JsonObject().apply {
            addProperty("type", deviceInfo.device)
        }
        json.add("device", deviceJson)
    }
}
