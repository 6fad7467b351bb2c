/*
 * Writes a controller attempt as a JSON array with one element per ad provider entry, in list
 * order; an empty list gives an empty array.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import ads.data.AdProviderData
import ads.data.ControllerAttemptData
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import serialization.GsonProvider

internal class ControllerAttemptDataSerializer : JsonSerializer<ControllerAttemptData> {

    /**
     * The Gson instance comes from GsonProvider on the first serialize call and is reused after
     * that.
     */
    private val gsonLazy = lazy(GsonProvider())

    override fun serialize(
        data: ControllerAttemptData,
        type: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        return JsonArray().apply {
            data.adProvidersData.forEach { data ->
                add(gsonLazy.value.toJsonTree(data, AdProviderData::class.java))
            }
        }
    }
}
