/*
 * Converts a BillingPurchase to and from a compact JSON object with three short keys for the
 * original JSON, the signature and the acknowledged flag. serialize and deserialize use the same
 * keys, so anything written by one reads back through the other. A missing key or wrong type on
 * read becomes a JsonParseException.
 */
package com.lorrafen.billing.entity

import billing.BillingPurchase
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PurchaseInfoSerializer : JsonDeserializer<BillingPurchase>, JsonSerializer<BillingPurchase> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BillingPurchase {
        return try {
            json.asJsonObject.run {
                val originalJson = get("UfH9AZ").asString
                val signature = get("3f9B22").asString
                // Reads whether the purchase was reported, as serialize writes it.
                val acknowledged = get("3f5B22").asBoolean

                BillingPurchase(originalJson, signature, acknowledged)
            }
        } catch (e: Exception) {
            // A missing key makes get return null, so the following asString or asBoolean throws.
            // Every such failure is reported to Gson as a parse error that keeps the original
            // message.
            throw JsonParseException(e.message)
        }
    }

    override fun serialize(purchase: BillingPurchase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject().apply {
            addProperty("UfH9AZ", purchase.originalJson)
            addProperty("3f9B22", purchase.signature)
            // The flag is written as a JSON boolean primitive, which is what asBoolean expects on
            // read.
            add("3f5B22", JsonPrimitive(purchase.acknowledged))
        }

        return jsonObject
    }
}
