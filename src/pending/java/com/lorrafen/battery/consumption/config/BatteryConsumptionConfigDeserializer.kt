/*
 * Reads the "consumption" object from the JSON it is given and sets the enabled flag and the
 * interval on a BatteryConsumptionConfigImpl builder. Builder values stay in place for any missing
 * key.
 */
package com.lorrafen.battery.consumption.config

import com.lorrafen.core.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

internal class BatteryConsumptionConfigDeserializer : JsonDeserializer<BatteryConsumptionConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BatteryConsumptionConfig {
        return BatteryConsumptionConfigImpl.Builder().apply {
            (json as? JsonObject)?.let { parent ->
                JsonUtils.getJsonObjectOrNull(parent, "consumption")?.let { obj ->
                    JsonUtils.getIntOrNull(obj, "enabled")?.let {
                        // Only 1 enables; any other number disables.
                        setEnabled(it.toInt() == 1)
                    }
                    JsonUtils.getLongOrNull(obj, "interval")?.let {
                        // The interval is given in seconds and stored in milliseconds: 30 becomes
                        // 30000.
                        setIntervalMillis(TimeUnit.SECONDS.toMillis(it.toLong()))
                    }
                }
            }
        }.build()
    }
}
