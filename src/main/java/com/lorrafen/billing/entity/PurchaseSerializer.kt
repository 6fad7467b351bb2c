/*
 * Converts a Play Billing Purchase to and from a two-key JSON object holding its original JSON and
 * signature. It uses the same keys as the BillingPurchase serializer in this package. Reading
 * rebuilds the Purchase from those two strings, and any missing key or bad value becomes a
 * JsonParseException.
 */
package com.lorrafen.billing.entity

import com.android.billingclient.api.Purchase
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PurchaseSerializer : JsonDeserializer<Purchase>,
    JsonSerializer<Purchase> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Purchase {
        return try {
            json.asJsonObject.run {
                val originalJson = get("UfH9AZ").asString
                val signature = get("3f9B22").asString
                // This constructor parses originalJson, so malformed purchase data throws here and
                // is converted by the catch below.
                Purchase(originalJson, signature)
            }
        } catch (e: Exception) {
            throw JsonParseException(e.message)
        }
    }

    override fun serialize(purchase: Purchase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject().apply {
            addProperty("UfH9AZ", purchase.originalJson)
            addProperty("3f9B22", purchase.signature)
        }

        return jsonObject
    }
}
