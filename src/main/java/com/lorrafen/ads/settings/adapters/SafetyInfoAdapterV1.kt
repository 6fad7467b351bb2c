/*
 * serialize copies each SafetyInfo field into a string property under a fixed key, and deserialize
 * reads the same keys back. Absent or null keys come back as empty strings, except for the media
 * type and the mediation id, which can stay null. Both directions share the key table in the
 * companion.
 */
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
 * Writes a [SafetyInfo] as a flat JSON object of strings (format version 1) and reads it back.
 * The ad network is kept by its name; the ad id comes back as a plain string id.
 */
internal class SafetyInfoAdapterV1 : JsonSerializer<SafetyInfo>, JsonDeserializer<SafetyInfo> {

    /**
     * addProperty turns a null value into JSON null, so a missing media type or mediation id is
     * written as null rather than left out.
     */
    override fun serialize(src: SafetyInfo, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty(KEY_ID, src.id.id)
            addProperty(KEY_AD_TYPE, src.adType)
            addProperty(KEY_CREATIVE_ID, src.creativeId)
            addProperty(KEY_AD_SOURCE, src.adSource)
            addProperty(KEY_AD_NETWORK, src.adNetwork.networkName)
            addProperty(KEY_NETWORK_NAME, src.networkName)
            addProperty(KEY_NETWORK_PLACEMENT, src.networkPlacement)
            // The media type is written by its value, the same string that deserialize matches
            // against the MediaType2 entries.
            addProperty(KEY_MEDIA_TYPE, src.mediaType?.value)
            addProperty(KEY_MEDIATION_ID, src.mediationId)
        }

    /**
     * json must be an object, otherwise asJsonObject throws IllegalStateException.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SafetyInfo {
        val obj = json.asJsonObject
        // A missing key and an explicit JSON null both give null here.
        fun string(key: String): String? = obj.get(key)?.takeUnless { it.isJsonNull }?.asString
        val mediaType = string(KEY_MEDIA_TYPE)
        // Worked case: {"id":"a1","m_type":"x"}, where no MediaType2 value equals x, gives id a1
        // and every other string field empty. monetizationType and medId are both null.
        return SafetyInfoImpl(
            id = StringAdId(string(KEY_ID).orEmpty()),
            adType = string(KEY_AD_TYPE).orEmpty(),
            creativeId = string(KEY_CREATIVE_ID).orEmpty(),
            adSource = string(KEY_AD_SOURCE).orEmpty(),
            adNetwork = AdNetwork(string(KEY_AD_NETWORK).orEmpty()),
            networkString = string(KEY_NETWORK_NAME).orEmpty(),
            networkPlacement = string(KEY_NETWORK_PLACEMENT).orEmpty(),
            monetizationType = MediaType2.entries.firstOrNull { it.value == mediaType },
            medId = string(KEY_MEDIATION_ID),
        )
    }

    /**
     * Renaming any key stops records already written under it from being read back, since both
     * directions use these names.
     */
    private companion object {
        const val KEY_ID = "id"
        const val KEY_AD_TYPE = "type"
        const val KEY_CREATIVE_ID = "creativeId"
        const val KEY_AD_SOURCE = "ad_source"
        const val KEY_AD_NETWORK = "adNetwork"
        const val KEY_NETWORK_NAME = "networkName"
        const val KEY_NETWORK_PLACEMENT = "networkPlacement"
        const val KEY_MEDIA_TYPE = "m_type"
        const val KEY_MEDIATION_ID = "med_id"
    }
}
