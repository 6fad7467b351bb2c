/*
 * Builds an AdsConfig from only the "ads" member of the root object, using its own default Gson,
 * so the passed context and any adapters it holds are not used.
 */
package com.lorrafen.ads.config

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import lib.sdk.ads.config.model.AdsConfig
import lib.sdk.utils.json.JsonUtils

import java.lang.reflect.Type

internal class AdsConfigDeserializer : JsonDeserializer<AdsConfig> {

    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): AdsConfig {
        val root = json.asJsonObject
        val ads = JsonUtils.getElement(root, "ads")
        // A null parse result becomes a default AdsConfig, so callers never receive null.
        return gson.fromJson(ads, AdsConfig::class.java) ?: AdsConfig()
    }
}
