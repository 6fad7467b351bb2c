/*
 * Turns a waterfall network attempt into a Gson JSON object; the declared type and the
 * serialization context are ignored.
 */
package com.lorrafen.ads.controller.analytics.waterfall

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.waterfall.WaterfallNetworkAttempt

internal class WaterfallNetworkAttemptSerializer : JsonSerializer<WaterfallNetworkAttempt> {

    override fun serialize(
        data: WaterfallNetworkAttempt,
        type: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        return JsonObject().apply {
            addProperty("networkName", data.networkName)
            addProperty("networkPlacement", data.networkPlacement)
            addProperty("delta", data.delta)
            // Failed attempts omit the successful key instead of writing 0, so readers must treat
            // a missing key as unsuccessful.
            if (data.isSuccess) {
                addProperty("successful", 1)
            }
            addProperty("cpm", data.price)
        }
    }
}
