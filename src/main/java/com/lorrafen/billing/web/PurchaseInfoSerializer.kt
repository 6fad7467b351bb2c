/*
 * Writes a BillingPurchase for web use as a JSON object with three fields: the original purchase
 * JSON as a nested object rather than a string, the signature, and the product type. Only
 * serialization is provided.
 */
package com.lorrafen.billing.web

import billing.BillingPurchase
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PurchaseInfoSerializer : JsonSerializer<BillingPurchase> {

    override fun serialize(purchase: BillingPurchase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            // Parsing embeds the purchase data as structured JSON. If originalJson is not a JSON
            // object, asJsonObject throws during serialization.
            add(KEY_ORIGINAL_JSON, JsonParser.parseString(purchase.originalJson).asJsonObject)
            addProperty(KEY_SIGNATURE, purchase.signature)
            addProperty(KEY_PRODUCT_TYPE, purchase.productType)
        }

    private companion object {
        const val KEY_ORIGINAL_JSON = "json"
        const val KEY_SIGNATURE = "signature"
        const val KEY_PRODUCT_TYPE = "type"
    }
}
