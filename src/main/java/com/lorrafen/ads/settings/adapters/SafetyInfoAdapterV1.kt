package com.lorrafen.ads.settings.adapters

import ads.safety.SafetyInfo
import ads.safety.SafetyInfoImpl
import app.ads.model2.MediaType2
import app.ads.model2.StringAdId
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.lorrafen.ads.AdNetwork
import java.lang.reflect.Type

/**
 * Version 1 of the stored form of the ad shown at a crash: a flat JSON object of its fields, the
 * network by name and the media type by value.
 */
internal class SafetyInfoAdapterV1 : JsonSerializer<SafetyInfo>, JsonDeserializer<SafetyInfo> {

    override fun serialize(src: SafetyInfo, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("id", src.id.id)
            addProperty("adType", src.adType)
            addProperty("creativeId", src.creativeId)
            addProperty("adSource", src.adSource)
            addProperty("adNetwork", src.adNetwork.networkName)
            addProperty("networkName", src.networkName)
            addProperty("networkPlacement", src.networkPlacement)
            src.mediaType?.let { addProperty("mediaType", it.value) }
            src.mediationId?.let { addProperty("mediationId", it) }
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SafetyInfo {
        val o = json.asJsonObject
        fun str(key: String) = o.get(key)?.takeIf { !it.isJsonNull }?.asString
        return SafetyInfoImpl(
            id = StringAdId(str("id").orEmpty()),
            adType = str("adType").orEmpty(),
            creativeId = str("creativeId").orEmpty(),
            adSource = str("adSource").orEmpty(),
            adNetwork = AdNetwork(str("adNetwork").orEmpty()),
            networkString = str("networkName").orEmpty(),
            networkPlacement = str("networkPlacement").orEmpty(),
            monetizationType = str("mediaType")?.let { v -> MediaType2.entries.firstOrNull { it.value == v } },
            medId = str("mediationId"),
        )
    }
}
