/*
 * Picks the concrete campaign class from the promo_type field whenever Gson meets a CampaignDto:
 * "playable" gives PlayableCampaignDto, and any other value, or no field at all, gives
 * CampaignDto.
 */
package com.lorrafen.lanvitec.config

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import bratazo.CampaignDto
import bratazo.PlayableCampaignDto
import java.lang.reflect.Type

internal class CampaignAdapter : JsonDeserializer<CampaignDto> {

    /**
     * A plain Gson without this adapter, so parsing the chosen class doesn't call back into
     * deserialize.
     */
    private val gson: Lazy<Gson> = lazy { Gson() }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CampaignDto {
        val jsonObject = json.asJsonObject
        val promoType = if (jsonObject.has("promo_type")) jsonObject.get("promo_type").asString else null

        // Any type other than "playable" is parsed as a plain CampaignDto, keeping its JSON fields.
        return when (promoType) {
            "playable" -> gson.value.fromJson(json, PlayableCampaignDto::class.java)
            else -> gson.value.fromJson(json, CampaignDto::class.java)
        }
    }
}
