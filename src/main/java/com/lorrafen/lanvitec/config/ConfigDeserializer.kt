/*
 * Parses the whole config with a private Gson that has CampaignAdapter registered, so every
 * CampaignDto inside the config is resolved to its concrete class.
 */
package com.lorrafen.lanvitec.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import bratazo.CampaignDto
import bratazo.LanviTecConfigDto
import java.lang.reflect.Type

class ConfigDeserializer : JsonDeserializer<LanviTecConfigDto> {

    private val gson: Lazy<Gson> = lazy {
        GsonBuilder()
            .registerTypeAdapter(CampaignDto::class.java, CampaignAdapter())
            .create()
    }

    /**
     * Ignores the passed context; fromJson returns null for a JSON null, and that case is rejected
     * as an invalid config.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LanviTecConfigDto {
        val configDto = gson.value.fromJson(json, LanviTecConfigDto::class.java)
            ?: throw JsonParseException("Config not valid")

        return configDto
    }
}
