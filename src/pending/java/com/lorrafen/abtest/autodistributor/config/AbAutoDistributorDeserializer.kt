/*
 * Builds the auto-distributor config from a JSON object with an optional timeout and a required
 * tests object.
 */
package com.lorrafen.abtest.autodistributor.config

import autodistributor.AbAutoDistributorConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

internal class AbAutoDistributorDeserializer : JsonDeserializer<AbAutoDistributorConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AbAutoDistributorConfig {
        val jsonObj = json.asJsonObject

        // Falls back to 3 when timeout is missing, not a primitive or not numeric; for example "x"
        // yields 3.
        val timeout = jsonObj
            .runCatching { (jsonObj.get("timeout") as? JsonPrimitive)?.asLong }.getOrNull()
            ?: 3L

        // A missing tests member or a non-primitive value throws and fails the whole parse.
        val tests = jsonObj.getAsJsonObject("tests")
            .entrySet().associate { it.key to it.value.asString }

        return AbAutoDistributorConfig(timeout, tests.toMutableMap())
    }
}
