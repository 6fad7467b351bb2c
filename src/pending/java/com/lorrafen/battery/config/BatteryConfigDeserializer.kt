/*
 * Turns the "battery" object of the config JSON into a BatteryConfig. The object goes to a
 * BatteryConsumptionConfigDeserializer, whose result becomes the consumption setting. Without a
 * battery object, the builder is built with nothing set.
 */
package com.lorrafen.battery.config

import com.lorrafen.battery.consumption.config.BatteryConsumptionConfigDeserializer
import com.lorrafen.core.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * The consumption parser is a constructor parameter, so another instance can be supplied in place
 * of the default.
 */
internal class BatteryConfigDeserializer(
    private val consumptionDeserializer: BatteryConsumptionConfigDeserializer = BatteryConsumptionConfigDeserializer()
) : JsonDeserializer<BatteryConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BatteryConfig {
        return BatteryConfigImpl.Builder().apply {
            (json as? JsonObject)?.let { parent ->
                JsonUtils.getJsonObjectOrNull(parent, "battery")?.let { obj ->
                    val batteryConsumption = consumptionDeserializer.deserialize(obj, typeOfT, context)
                    // The battery object is passed, not the root, so the consumption parser looks
                    // for "consumption" inside "battery"; typeOfT and context are forwarded
                    // unchanged.
                    setConsumptionConfig(batteryConsumption)
                }
            }
        }.build()
    }
}
