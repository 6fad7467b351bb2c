/*
 * Adds an "external_ids" object with three device identifiers to the JSON object it is handed;
 * MlRequest calls it on the request's root object.
 */
package ads.interstitial.ml

import ads.web.GsonResponseCallback
import app.device.DeviceInfo2
import com.google.gson.JsonObject

internal class ExternalIdsParams(
    val deviceInfo: DeviceInfo2
) : GsonResponseCallback {

    override fun onResponse(json: JsonObject) {
        val devicesJson = JsonObject().apply {
            addProperty("adid", deviceInfo.adjustId)
            addProperty("advertising_id", deviceInfo.adId)
            addProperty("installation_id", deviceInfo.firebaseInstanceId)
        }
        json.add("external_ids", devicesJson)
    }
}
