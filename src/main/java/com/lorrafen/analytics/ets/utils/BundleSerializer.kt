/*
 * Turns a Bundle into a flat JSON object for Gson, one property per key, keeping strings, numbers
 * and booleans as JSON primitives.
 */
package com.lorrafen.analytics.ets.utils

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BundleSerializer : JsonSerializer<Bundle> {
    @Suppress("DEPRECATION")
    override fun serialize(
        src: Bundle,
        typeOfSrc: Type,
        context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            // Values of any other type are stored as their toString() text.
            src.keySet().map { key ->
                when (val value = src.get(key)) {
                    // Keys whose value is null are left out of the object.
                    null -> null
                    is String -> addProperty(key, value)
                    is Number -> addProperty(key, value)
                    is Boolean -> addProperty(key, value)
                    else -> addProperty(key, value.toString())
                }
            }
        }
    }
}
