/*
 * Reads a triggers config object in two steps. First it deserializes the object as a module
 * triggers DTO through Gson's context. Then it collects the extra keys prefixed "p_" whose array
 * values share one primitive kind, turning each into a typed list. Empty, mixed or kindless arrays
 * are dropped. When no key qualifies, the extra map is null rather than empty.
 */
package com.lorrafen.config.dto

import com.lorrafen.config.dto.TriggersDto.ModuleTriggersConfigDto
import com.lorrafen.config.dto.TriggersDto.TriggersConfigDto
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import valueutil.PrimitiveKind
import valueutil.primitiveKind
import java.lang.reflect.Type

internal class TriggersConfigDtoDeserializer : JsonDeserializer<TriggersConfigDto> {

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext): TriggersConfigDto {
        if (json == null) throw JsonParseException("Expected a JsonObject for TriggersConfigDto")

        val jsonObject = json.asJsonObject
        val moduleTriggersConfig = context.deserialize<ModuleTriggersConfigDto>(
            jsonObject, ModuleTriggersConfigDto::class.java
        )
        val additionalKeys = jsonObject.entrySet()
            .filter { it.key.startsWith("p_") }
            .filter { it.value is JsonArray }
            .asSequence()
            .associate { (key, value) ->
                val jsonArray = value as JsonArray
                val list = jsonArray.toList()
                // The first element sets the list's type. An empty array, or a first element with
                // no kind, yields null.
                val kind = list.firstOrNull()?.primitiveKind()
                val data = when {
                    kind == null -> null
                    // For example, [1, 2] becomes a list of Int, while [1, "a"] mixes kinds and
                    // yields null.
                    list.any { it.primitiveKind() != kind } -> null
                    else -> {
                        when (kind) {
                            PrimitiveKind.STRING -> list.map(JsonElement::getAsString)
                            PrimitiveKind.INT -> list.map(JsonElement::getAsInt)
                            PrimitiveKind.DOUBLE -> list.map(JsonElement::getAsDouble)
                        }
                    }
                }

                key to data
            }
            .filterValues { it is Collection<*> && it.isNotEmpty() }
            .let {
                // Null stands for "no extra keys". Otherwise the map keeps the keys in the order
                // they appeared in the object.
                if (it.isEmpty()) null
                else LinkedHashMap(it)
            }

        return TriggersConfigDto(moduleTriggersConfig, additionalKeys)
    }
}
