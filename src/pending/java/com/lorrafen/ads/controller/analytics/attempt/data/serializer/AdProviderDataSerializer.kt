/*
 * Turns one ad provider attempt into a flat Gson JSON object, writing each optional key only when
 * its source value is present.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import ads.data.AdProviderData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.ads.model2.MediaType2

internal class AdProviderDataSerializer : JsonSerializer<AdProviderData> {

    override fun serialize(
        data: AdProviderData,
        type: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        return JsonObject().apply {
            addProperty("adgroup_name", data.adProvider.id)
            // Delta is the duration of the attempt: a start of 1200 and an end of 1500 give 300.
            addProperty("delta", data.endTimestamp - data.startTimestamp)
            data.issue?.let { issue ->
                addProperty("issue", issue)
            }
            // Network name and placement are written only for successful attempts.
            if (data.isSuccess) {
                addProperty("successful", 1)
                addProperty("networkName", data.adNetwork.networkName)
                addProperty("networkPlacement", data.networkPlacement)
            }
            // A cpm of zero or below is left out instead of being written.
            if (data.cpm > 0) {
                addProperty("cpm", data.cpm)
            }
            data.reused?.let { reused ->
                addProperty("reused", reused)
            }
            // When a custom floor is set and enabled, its value is written, or -1 if that value is
            // null. When the floor is disabled, custom_floor is written as JSON null. With no
            // floor, the key is absent.
            data.customFloor?.let {
                if (it.enabled) {
                    addProperty("custom_floor", it.value?.value ?: -1)
                } else {
                    addProperty("custom_floor", null as? Int)
                }
            }
            data.adSource?.let { adSource ->
                addProperty("ad_source", adSource)
            }
            val mType = data.mType
            if (mType != null) {
                addProperty("m_type", mType.id)
                val medId = data.medId
                // med_id is written trimmed, and only with a media type that is not in
                // noIdRequiredTypes.
                if (medId != null && mType !in MediaType2.noIdRequiredTypes) {
                    addProperty("med_id", medId.trim())
                }
            }
            data.adUnit?.let { adUnitId ->
                addProperty("adunit", adUnitId)
            }
        }
    }
}
