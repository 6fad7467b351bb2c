/*
 * Turns a DeviceInfo2 into the JSON object Gson writes for it. Each call builds a new flat object
 * with fixed snake_case keys, and the locale is written as a language tag.
 */
package com.lorrafen.web.utils

import app.device.DeviceInfo2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Writes the device and app that a request to the company's servers comes from. */
class DeviceInfoSerializer(val deviceInfo: DeviceInfo2) : JsonSerializer<DeviceInfo2> {

    override fun serialize(info: DeviceInfo2, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            // Every property is added on each call, so the object always has the same fourteen
            // keys, whatever their values.
            addProperty("package", info.packageName)
            addProperty("sdk_version", info.sdkVersionStream)
            addProperty("platform", info.platform)
            addProperty("os_version", info.osVersion)
            addProperty("device", info.device)
            addProperty("brand", info.brand)
            addProperty("manufacturer", info.manufacturer)
            addProperty("model", info.model)
            // A Locale with language en and country US is written as en-US, its BCP 47 tag.
            addProperty("locale", info.locale.toLanguageTag())
            addProperty("timezone_offset", info.timezoneOffsetHours)
            addProperty("ad_id", info.adId)
            addProperty("firebase_id", info.firebaseInstanceId)
            addProperty("adjust_id", info.adjustId)
            addProperty("limit_ad_tracking", info.limitAdTracking)
        }
}
