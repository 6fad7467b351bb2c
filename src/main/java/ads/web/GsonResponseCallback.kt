package ads.web

import com.google.gson.JsonObject


/**
 * Single-method callback that receives a JSON object to fill.
 */
internal interface GsonResponseCallback {
    fun onResponse(response: JsonObject)
}
