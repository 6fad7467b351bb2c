/*
 * Builds an EtsConfig by walking from "analytics" to "ets" in the JSON and copying each field that
 * is present into an EtsConfigImpl.Builder. A missing level or key leaves the builder's own value
 * in place, so input that is not an object still yields a built config.
 */
package com.lorrafen.analytics.ets.config.ets

import com.lorrafen.analytics.ets.config.EtsConfig
import com.lorrafen.analytics.ets.config.EtsConfigImpl
import com.lorrafen.core.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class EtsConfigDeserializer : JsonDeserializer<EtsConfig> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): EtsConfig {
        return EtsConfigImpl.Builder().apply {
            // The safe cast makes non-object input skip every setter instead of throwing.
            val obj: JsonObject? = json as? JsonObject
            obj?.run {
                JsonUtils.getJsonObjectOrNull(this, "analytics")?.run {
                    JsonUtils.getJsonObjectOrNull(this, "ets")?.run {
                        // Only 1 enables; any other number disables.
                        JsonUtils.getIntOrNull(this, "ets_enable")?.run { setEnabled(toInt() == 1) }
                        JsonUtils.getIntOrNull(this, "event_lt")?.run { setEventLifetime(toInt()) }
                        // batch_tth is read as a long, while the other fields are read as ints.
                        JsonUtils.getLongOrNull(this, "batch_tth")?.run { setBatchTimeThreshold(toLong()) }
                        JsonUtils.getIntOrNull(this, "batch_th")?.run { setBatchThreshold(toInt()) }
                    }
                }
            }
        }.build()
    }
}
