package ads.interstitial.ml

import ads.web.GsonResponseCallback
import app.device.DeviceInfo
import com.google.gson.JsonObject

/**
 * Adds the three device identifiers under "external_ids" in the shared request body. A null
 * identifier is written as JSON null.
 */
internal class ExternalIdsParams(
    val deviceInfo: DeviceInfo
) : GsonResponseCallback {

    override fun onResponse(json: JsonObject) {
        val devicesJson = JsonObject().apply {
            addProperty("adid", deviceInfo.secondaryIdentifier)
            addProperty("advertising_id", deviceInfo.advertisingId)
            addProperty("installation_id", deviceInfo.primaryIdentifier)
        }
        json.add("external_ids", devicesJson)
    }
}
