/*
 * The consent sync body has top-level region, region source, LAT and easy consent fields. It then
 * has one nested object each for GDPR, CCPA and privacy, holding a state and its formatted times.
 * Only partners is handed to Gson's context; every other value is written by hand.
 */
package com.lorrafen.consent2.sync.dto

import app.consent.sync.ConsentSyncManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes a [SyncRequest] as the consent server reads it: snake_case names, times as
 * [ConsentSyncManager.formatTimestamp] dates, a time never set (0 or less) as null.
 */
class SyncRequestSerializer : JsonSerializer<SyncRequest> {

    /**
     * JsonObject keeps insertion order, so keys come out in the order they are added here.
     */
    override fun serialize(src: SyncRequest, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("region", src.region)
            addProperty("region_source", src.regionSource)
            addProperty("lat", src.lat)
            addProperty("easy_consent", src.easyConsent)
            add("gdpr", JsonObject().apply {
                addProperty("state", src.gdpr)
                // Only GDPR has a first_modified; CCPA and privacy carry just last_modified.
                addProperty("first_modified", date(src.gdprFirstModified))
                addProperty("last_modified", date(src.gdprLastModified))
                addProperty("vendor_list_version", src.vendorListVersion)
                addProperty("tc_string", src.tcString)
                add("partners", context.serialize(src.partners))
            })
            add("ccpa", JsonObject().apply {
                addProperty("state", src.ccpa)
                addProperty("last_modified", date(src.ccpaLastModified))
            })
            add("privacy", JsonObject().apply {
                addProperty("state", src.privacy)
                addProperty("last_modified", date(src.privacyLastModified))
            })
        }

    /**
     * Worked case: a time of 0 or below gives null, and addProperty writes it as JSON null, so the
     * key is still present. Any positive millis value is formatted by
     * ConsentSyncManager.formatTimestamp.
     */
    private fun date(millis: Long): String? = if (millis > 0) ConsentSyncManager.formatTimestamp(millis) else null
}
